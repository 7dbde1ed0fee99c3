/*
 * Builds the on-screen look and the saved appearance stream of a text or choice form field. The
 * constructor resolves alignment and the font; a font size of 0 switches on auto sizing.
 * renderToObjects adds comb divider paths, then calls renderTextObjs, which lays out glyphs into
 * TextObj lines and fills charObjs with linked per-character boxes. With auto sizing,
 * renderTextObjs rebuilds the font at a smaller size and lays out again until the text fits.
 * renderAppearanceStream reads the widget's render objects and the comb segments that this pass
 * filled in, and writes PDF content operators, so the render pass must run first.
 */
package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Path;
import android.util.Pair;

import com.tf.thinkdroid.pdf.blocker.CharObj;
import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.GfxFont;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.XRef;
import com.tf.thinkdroid.pdf.render.FontObj;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.TextObj;
import com.tf.thinkdroid.pdf.render.XYPoint;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TextRenderer extends WidgetRenderer {

	
	/**
	 * Bit flags: bit 1 centres each line horizontally, bit 2 right-aligns it, and bit 16 centres
	 * the text block vertically (see adjustHorzAlignment and adjustVertAlignment).
	 */
	protected int align;	
	/**
	 * When true, text that runs past the bottom of the text rectangle makes resizeAnnot grow the
	 * widget's device rectangle instead of being limited.
	 */
	protected boolean allowAnnotResize; 
	protected boolean autoFontSizing;
	protected PdfFont font;
	/**
	 * Comb divider endpoints, added two Pairs per divider: (x, top y) and then (x, bottom y), both
	 * relative to the border-inset corner; renderBorders reads them back two at a time.
	 */
	protected List<Pair<Float, Float>> combSegments;
	/**
	 * Per-character hit boxes in layout order, linked to each other by addChar; the alignment
	 * passes shift them together with the glyph coordinates.
	 */
	protected Vector<CharObj> charObjs = new Vector<CharObj>();

	TextRenderer(PdfWidgetAnnot widget)  {
		super(widget);

		// A quadding of -1 is mapped to 0 before it is OR-ed into the alignment bits, so it sets
		// no alignment bit.
		int quadding = widget.field.getQuadding();
        if(quadding == -1){
            quadding = 0;
        }
        this.align |= quadding;
		float fontSize = widget.getFontSize();
		// A widget font size of 0 means "auto": the size is estimated from the text rectangle here
		// and then shrunk in renderTextObjs if the text still overflows.
		if (fontSize == 0) {
			this.autoFontSizing = true;
			fontSize = this.calcAutoFontSize();
		}

		this.font = this.createFont(widget.getFontName(), fontSize, widget.getTextColor().intValue());
	}

	private void addChar(int xBegin, int yBegin, int wd, int ht, char ch, char cUnicode, TextObj textObj) {
		// Boxes span xBegin..xBegin+wd and yBegin..yBegin+ht, with the baseline set to the bottom
		// edge.
		CharObj currentChar = new CharObj(xBegin, yBegin, xBegin + wd, yBegin + ht, yBegin + ht, ch, cUnicode, textObj);
		// Links the new char to the previous one both ways and numbers it one past the previous
		// index, so the first char keeps the CharObj default index.
		if (!this.charObjs.isEmpty()) {
			CharObj prevChar = charObjs.lastElement();
			currentChar.prevChar = prevChar;
			if (prevChar != null) {
				prevChar.nextChar = currentChar;
				currentChar.index = prevChar.index + 1;
			}
		}
		this.charObjs.add(currentChar);
	}

	private void adjustHorzAlignment(TextObj textObj, XYRect textRect, float f) {
		int[] coordList;
		// Line width is taken as the rounded line end minus textRect.x; for example x=10,
		// width=100 and a line ending at 50.4 give bias 40, so centring shifts by (100-40)/2 = 30
		// and right alignment shifts by 60.
		if ((this.align & 1) != 0) {
			int bias = (int)(f + 0.5F) - textRect.x;
			int adjust = (textRect.width - bias) / 2;
			// xyUserPts holds interleaved x,y pairs, so only the even slots (x) are shifted here.
			int coordLimit = textObj.glyphArraySize * 2;
			coordList = textObj.xyUserPts;

			for(int ii = 0; ii < coordLimit; ii += 2) {
				coordList[ii] += adjust;
			}

			// The line's glyphs are the last glyphArraySize entries of charObjs, so this must be
			// called right after that line's chars were added and before the next line starts.
			this.translateCharObjs(charObjs.size() - coordLimit / 2, coordLimit / 2, adjust, 0);
		} else if ((this.align & 2) != 0) {
			int bias = (int)(f + 0.5F) - textRect.x;
			int adjust = textRect.width - bias;
			int coordLimit = textObj.glyphArraySize * 2;
			coordList = textObj.xyUserPts;

			for(int ii = 0; ii < coordLimit; ii += 2) {
				coordList[ii] += adjust;
			}

			this.translateCharObjs(charObjs.size() - coordLimit / 2, coordLimit / 2, adjust, 0);
		}

	}

	/**
	 * The size scales linearly by available/needed. For example, size 10 with a 90/120 ratio gives 7.5.
	 */
	private float calcAutoFontSize(int available, int needed){
		 // Uses the current font's size, so it must run before this.font is replaced with the
		 // result.
		 return (this.font.size * available / needed);
	}

	private Vector<CharObj> getCharObjs() {
		// If charObjs is null, asks the widget to rebuild its render objects, which is expected to
		// refill it; an empty vector is the fallback.
		if (this.charObjs == null) {
			this.widget.createRenderObjs();
			if (this.charObjs == null) {
				this.charObjs = new Vector<CharObj>();
			}
		}

		return this.charObjs;
	}

	private Vector<RenderObj> renderCombObjs(XYRect XYRect) {

		Vector<RenderObj> objs = new Vector<RenderObj>();
		float borderWidth = this.widget.getBorderWidth();
		// Half the border width insets every edge, so dividers are drawn inside the stroked
		// border.
		float bw2 = borderWidth / 2.0F;
		float leftX = (float)XYRect.x + bw2;
		float topY = (float)XYRect.y + bw2;
		float rightX = (float)(XYRect.x + XYRect.width - 1) - bw2;
		float bottomY = (float)(XYRect.y + XYRect.height - 1) - bw2;
		XYRect clipBox = PdfUtils.createClipBox((float)XYRect.x, (float)XYRect.y, rightX, bottomY, bw2);
		int foreColor = this.widget.getForeColor().intValue();
		
		int maxLength = this.widget.field.getMaxLength();
		// Each comb cell gets an equal share of the width left after the border; e.g. width 102,
		// border 2, max length 10 gives 10 per cell.
		float charW = ((float)XYRect.width - borderWidth) / (float)maxLength;
		
		// maxLength cells need only maxLength - 1 interior dividers, each one cell further right
		// than the last.
		for(int ii = 0; ii < maxLength - 1; ++ii) {
			leftX += charW;
			Path path = new Path();
			path.moveTo(leftX, topY);
			path.lineTo(leftX, bottomY);
			path.close();
			objs.addElement(new PathObj(clipBox, foreColor, borderWidth, path, 2, 1, null, null, null));
			float xU = (float)XYRect.x + bw2;
			float yU = (float)XYRect.y + bw2;
			// Stored relative to the inset corner (xU, yU) so renderBorders can emit them in
			// appearance-stream space without the device offset.
			this.combSegments.add(new Pair(Float.valueOf(leftX - xU), Float.valueOf(topY - yU)));
			this.combSegments.add(new Pair(Float.valueOf(leftX - xU), Float.valueOf(bottomY - yU)));
		}

		return objs;
	}

	private Vector<TextObj> renderTextObjs() {

		Vector<TextObj> objs = new Vector<TextObj>();
		String text = this.widget.getDisplayText();
		if (text != null) {
			// Glyph codes from the font's mapping; text.charAt below is indexed in step with them,
			// so both must have the same length.
			char[] cArray = this.font.mapToCharCode(text,true);

			int maxGlyphIndex = cArray.length;

			char[] cIndex = new char[maxGlyphIndex];
			char[] cUnicode = new char[maxGlyphIndex];
			int[] glyphBoundaries = new int[maxGlyphIndex];

			int scrollable = 0;
			// Only multiline text (flag 4096) and choice fields wrap onto new lines and get
			// top-aligned baselines; other fields stay on one line.
			if (this.widget.field.flagIsSet(4096) || this.widget.field.getType() == PdfField.CHOICE) {
				scrollable = 1;
			}

			boolean options = false;
			if (this.widget.field.isCombField()) {
				options = true;
			}
			
			int textColor = this.widget.getTextColor().intValue();
			int borderWidth = 0;
			if (this.widget.getForeColor().isValid()) {
				borderWidth = this.widget.getBorderWidth();
			}

			XYRect textRect = getTextRect();
			boolean complete = false;
			// Each pass lays out the whole text with the current font; with auto sizing a pass
			// that overflows replaces the font and loops again.
			while(!complete) {
				charObjs.removeAllElements();
				float[] widthArray = new float[maxGlyphIndex];
				this.font.fontObj.gfxFont.getGlyphWidths(cArray, 0, maxGlyphIndex, this.font.fontObj.fontSize, widthArray);
				int glyphHeight = this.font.fontObj.fontSize;
				int lineSpacing = this.getLineSpacing();
				int verticalBaseline;
				// Scrolling fields without a drop-down start text one line gap below the top,
				// while others centre one glyph height vertically; e.g. height 30 and glyph 10 put
				// the top at y + 10.
				if (scrollable != 0 && !this.widget.field.hasDropDown()) {
					verticalBaseline = textRect.y + (lineSpacing - glyphHeight);
				} else {
					verticalBaseline = textRect.y + (textRect.height - glyphHeight) / 2;
				}

				int ascent = this.font.getAscent();
				// textY is the drawing baseline; tempY is the bottom of the current line and is
				// used for all overflow tests below.
				int textY = verticalBaseline + ascent + (lineSpacing - glyphHeight);
				int tempY = verticalBaseline + glyphHeight;
				int rightX = textRect.x + (textRect.width - 1);
				int bottomY = textRect.y + (textRect.height - 1);
				// If the line's bottom passes the rectangle, the annot is grown when allowed;
				// otherwise a fixed-size text field with format type 0 pulls the baseline up to
				// the smallest of bottomY, tempY and y + ascent.
				if (tempY > bottomY) {
					if (this.allowAnnotResize) {
						bottomY = this.resizeAnnot(tempY, bottomY);
					} else if (!this.autoFontSizing && this.widget.field.getType() == PdfField.TEXT) {
						int formatType = this.widget.formatType;
						// A widget format type of -1 falls back to the field's format type.
						if (formatType == -1) {
							if (this.widget.field != null) {
								formatType = this.widget.field.formatType;
							} else {
								formatType = 0;
							}
						}

						if (formatType == 0) {
							textY = Math.min(Math.min(bottomY, tempY), textRect.y + ascent);
						}
					}
				} else if (textY > tempY && this.widget.field.getType() == PdfField.TEXT) {
					textY = Math.max(tempY, textRect.y + ascent);
				}

				XYRect clipBox = getTextRect();
				XYRect userBBox = new XYRect(textRect.x, verticalBaseline, 0, glyphHeight);
				
				TextObj textObj = new TextObj(userBBox, this.font.fontObj);
				textObj.color = textColor;
				if (this.widget.getOpacity() != 100) {
					textObj.setFillOpacity((double)this.widget.getOpacity() / 100.0D);
					textObj.setBlendMode(0);
				}

				textObj.userClipBox = clipBox;
				float xPos = (float)textRect.x;
				int lineFeedIndex = -1;
				int lineStartIndex = 0;
				XYRect devRect = this.widget.getDevRect();
				float charW = 0;
				float charXPad = 0;
				
				float fallbackCharW = -1.0F;
				// Comb fields lay each glyph in its own cell; the cell width comes from the device
				// rectangle, not the padded text rectangle.
				if (options) {
					charW = ((float)devRect.width - borderWidth) / (float)this.widget.field.getMaxLength();
					xPos += (float)(borderWidth / 2);
					charXPad = 0.0F;
				}

				int glpyhIndex;
				for( glpyhIndex = 0; glpyhIndex < maxGlyphIndex; ++glpyhIndex ) { //Loop, process one character at a time
					char cPdf = text.charAt(glpyhIndex);
					float charWidth = widthArray[glpyhIndex];
					if (charWidth == 0.0F) {
						// The fallback width is computed only once per pass, when the first
						// zero-width glyph appears, and then reused.
						if (fallbackCharW == -1.0F) {
							fallbackCharW = this.font.getMissingCharWidth(widthArray);
						}

						charWidth = fallbackCharW;
					}
					
					if (options) {
						// Centres the glyph inside its cell: pad is added before the glyph and
						// again after it; e.g. cell 20 and glyph 8 give 6 on each side.
						charXPad = (charW - charWidth) / 2.0F;
						xPos += charXPad;
					}

					cIndex[glpyhIndex] = cPdf;
					cUnicode[glpyhIndex] = (char)this.font.fontObj.gfxFont.getToUnicode().mapToCharCode(cPdf);
					// Rounded starting x of each glyph; these boundaries later give both the glyph
					// positions and the end of a wrapped line.
					glyphBoundaries[glpyhIndex] = (int)(0.5F + xPos);
					boolean newline = false;
					if (cPdf == '\n') {
						newline = true;
						lineFeedIndex = glpyhIndex;
					} else if (cPdf == ' ') {
						lineFeedIndex = glpyhIndex;
					}

					if (xPos + charWidth > (float)rightX) {
						newline = true;
					}

					// Single-line fields never wrap, so glyphs past the right edge stay on the
					// same line and are cut by the clip box.
					if (scrollable == 0) {
						newline = false;
					}

					// A line is only broken after at least one glyph, unless the glyph itself is a
					// newline, so an overflowing first glyph cannot create an empty line.
					if (newline && (glpyhIndex > 0 || cPdf == '\n')) {
						// With no space or newline to break at, the line breaks just before the
						// current glyph but keeps at least one glyph, so the layout always moves
						// forward.
						if (lineFeedIndex == -1) {
							lineFeedIndex = Math.max(glpyhIndex - 1, lineStartIndex);
						}

						for(int y = lineStartIndex; y <= lineFeedIndex; ++y) { // render text, lineStartIndex get update every line feed
							int baseline = textY;
							int originY = verticalBaseline;
							if (cIndex[y] == '\n') { 
								textObj.addChar(' ', ' ', glyphBoundaries[y], baseline); //Add Invisible character if it is new line
								this.addChar(glyphBoundaries[y], verticalBaseline, 0, glyphHeight, cIndex[y], cUnicode[y], textObj);
							} else { // Add character to TextObj
								textObj.addChar(cIndex[y], cUnicode[y], glyphBoundaries[y], baseline);
								// zero-width glyphs use the missing-char width
								charWidth = (widthArray[y] == 0.0F) ? fallbackCharW : widthArray[y];
								this.addChar(glyphBoundaries[y], originY, (int)(charWidth + 0.5F), glyphHeight , cIndex[y], cUnicode[y] , textObj);
							}
						}

						// If the break falls before the current glyph, the line ends where the
						// glyph after the break point starts; otherwise it ends at the running
						// xPos.
						float lineEndX = (lineFeedIndex < glpyhIndex) ? (float)glyphBoundaries[lineFeedIndex + 1] : xPos;
						textObj.finish((int)(1.0F + lineEndX), (int)(this.font.size + 0.5F) + verticalBaseline);
						objs.addElement(textObj);
						this.adjustHorzAlignment(textObj, textRect, lineEndX);
						// Glyphs after the break are laid out again from the start of the next
						// line, which is why the loop index is reset below.
						lineStartIndex = lineFeedIndex + 1;
						lineFeedIndex = -1;
						xPos = (float)textRect.x;
						textY += lineSpacing;
						verticalBaseline += lineSpacing;
						tempY += lineSpacing;
						// Later lines can overflow too; after growing the annot the clip box is
						// rebuilt so the new line is not clipped.
						if (tempY > bottomY && this.allowAnnotResize) {
							bottomY = this.resizeAnnot(tempY, bottomY);
							clipBox = getTextRect();
						}

						userBBox = new XYRect(textRect.x, verticalBaseline, 0, this.font.fontObj.fontSize);
						textObj = new TextObj(userBBox, this.font.fontObj);
						textObj.color = textColor;
						textObj.userClipBox = clipBox;
						if (this.widget.getOpacity() != 100) {
							textObj.setFillOpacity(this.widget.getOpacity() / 100.0);
							textObj.setBlendMode(0);
						}
						
						// continue with the first character of the new line
						glpyhIndex = lineStartIndex - 1;
					} else { // don't have to new line
						xPos += charWidth;
						if (options && glpyhIndex + 1 < maxGlyphIndex) {
							xPos += charXPad;
						}
					}
				}

				// Anything after the last break becomes the final line, ended at the current xPos.
				if (lineStartIndex < maxGlyphIndex ) { // Add the remaining characters as the last line
					if (tempY > bottomY && this.allowAnnotResize) {
						bottomY = this.resizeAnnot(tempY, bottomY);
						textObj.userClipBox = this.getTextRect();
					}

					for(int i = lineStartIndex; i <= maxGlyphIndex - 1; ++i) {
						int baseline = textY;
						int originY = verticalBaseline;
						if (cIndex[i] == '\n') {
							textObj.addChar(' ', ' ', glyphBoundaries[i], baseline);
							this.addChar(glyphBoundaries[i], originY, 0, glyphHeight, cIndex[i], cUnicode[i], textObj);
						} else {
							textObj.addChar(cIndex[i], cUnicode[i], glyphBoundaries[i], baseline);
							// zero-width glyphs use the missing-char width
							float charWidth = (widthArray[i] == 0.0F) ? fallbackCharW : widthArray[i];
							this.addChar(glyphBoundaries[i], originY, (int)(charWidth + 0.5F), glyphHeight, cIndex[i], cUnicode[i], textObj);
						}
					}

					textObj.finish((int)(1.0F + xPos), (int)(this.font.size + 0.5F) + verticalBaseline);
					objs.addElement(textObj);
					this.adjustHorzAlignment(textObj, textRect, xPos);
				}

				this.adjustVertAlignment(objs, textRect);
				if (this.autoFontSizing) { // shrink the font until the text fits
					XYRect lastBBox = textObj.userBBox;
					if (lastBBox.x + (lastBBox.width - 1) > rightX) {
						objs.removeAllElements();
						this.font = this.createFont(this.widget.getFontName(), this.calcAutoFontSize(textRect.width, lastBBox.width), textColor);
						continue;
					}

					// Vertical overflow scales by height/(height + overflow); e.g. height 40 with
					// 10 overflowing gives 40/50 of the current size.
					if (tempY > bottomY) {
						objs.removeAllElements();
						this.font = this.createFont(this.widget.getFontName(), this.calcAutoFontSize(textRect.height, textRect.height + (tempY - bottomY)), textColor);
						continue;
					}
				}

				complete = true;
			}
		}

		return objs;
	}

	private int resizeAnnot(int yMax, int yMin) {
		// Grows the device rectangle by the overflow and returns yMax as the new bottom; e.g.
		// tempY 130, bottom 120 and height 50 give height 60 and bottom 130.
		XYRect devRect = this.widget.getDevRect();
		devRect.height = yMax - yMin + devRect.height;
		this.widget.assignDevRect(devRect);
		return yMax;
	}

	private void translateCharObjs(int childIndex, int numChild, int xDelta, int yDelta) {
		Vector<CharObj> charObjList = this.getCharObjs();
		// Shifts the half-open range [childIndex, childIndex + numChild) by the given deltas.
		int index = childIndex + numChild;

		for(int y = childIndex; y < index; ++y) {
			CharObj character = charObjList.elementAt(y);
			character.xBegin += xDelta;
			character.yBegin += yDelta;
			character.xEnd += xDelta;
			character.yEnd += yDelta;
			character.baseline += yDelta;
		}

	}

	protected void adjustVertAlignment(Vector<TextObj> textObjs, XYRect textRect) {
		// Centres using the font ascent as the text height, for example height 40 and ascent 10
		// shift by 15; the odd slots of xyUserPts (y values) move, along with every char box.
		if ((this.align & 16) != 0) {
			TextObj[] objArray = textObjs.toArray(new TextObj[0]);
			int textHeight = this.font.getAscent();
			int adjust = (textRect.height - textHeight) / 2;
			int objCount = objArray.length;

			int objIndex;
			for(objIndex = 0; objIndex < objCount; ++objIndex) {
				TextObj textObj = objArray[objIndex];
				int coordLimit = textObj.glyphArraySize * 2;
				int[] coordList = textObj.xyUserPts;

				for(int ii = 1; ii < coordLimit; ii += 2) {
					coordList[ii] += adjust;
				}
			}

			translateCharObjs(0, adjust);
		}
	}

	//calcAutoFontSize() without parameter
	@Override
	protected float calcAutoFontSize() {
		// Starts from 4 as the smallest size and takes 0.7 of 24% of the rect height when that is
		// at least 4; e.g. height 100 gives 16.8.
		float autoFontSize = 4.0F;
		XYRect textRect = this.getTextRect();
		float height24Pct = (float)textRect.height * 0.24F;
		float width24Pct = (float)textRect.width * 0.24F;
		float fontSize = 0.7F * height24Pct;
		if (fontSize >= 4.0F) {
			autoFontSize = fontSize;
		}

		PdfField field = this.widget.field;
		if (field.isCombField()) {
			// For comb fields the width estimate is per cell; e.g. width 200 and 10 cells give
			// 4.8, which is below the height estimate, so the size becomes 0.75 × 4.8 = 3.6.
			width24Pct /= (float)field.getMaxLength();
		}

		if (width24Pct < height24Pct) {
			autoFontSize = 0.75F * width24Pct;
		}

		// Multiline text and choice fields are capped at 12 so several lines fit.
		if ((field.getType() == PdfField.CHOICE || field.flagIsSet(4096)) && autoFontSize > 12.0F) {
			autoFontSize = 12.0F;
		}

		return autoFontSize;
	}

	PdfFont createFont(String fontName, float fontSize, int outlineColor) {
		CpdfRender pdfRender = this.widget.annotList.getPdfRender();
		GfxFont gfxFont = null;
		// Reuses the current font's GfxFont when the name is unchanged, so resizing during auto
		// fit skips the cache and resource lookups.
		if (this.font != null && this.font.getShortName().equals(fontName)) {
			gfxFont = this.font.fontObj.gfxFont;
		} else {
			FontObj fontObj = pdfRender.fontObjCacheGet(fontName);
			if (fontObj != null) {
				gfxFont = fontObj.gfxFont;
			} else {
				// When the cache misses, the font is built from the form's font resource, but only
				// if the reference resolves to a dictionary.
				ParseObject fontResource = this.widget.findFormFontResource(fontName);
				if (fontResource != null) {
					PDFRef ref = (PDFRef)fontResource.xpdfObj;
					XRef xref = this.widget.xref;
					Object fontRef = xref.fetch(ref);
					if (!(fontRef instanceof PDFDict)) {
						gfxFont = null;
					} else {
						gfxFont = GfxFont.makeFont(xref, "/" + fontName, ref, (PDFDict)fontRef);
						PdfFont.mapBuiltInFont(gfxFont);
					}
				}
			}
		}

		PdfFont font;
		if (gfxFont != null) {
			// Base-14 fonts get the CPdfBase14 subclass; when no GfxFont was found, the name alone
			// selects a base-14 short name or a plain PdfFont.
			if (PdfFont.CPdfBase14.getBase14Id(gfxFont.rsrcName) != -1) {
				font = new PdfFont.CPdfBase14(gfxFont, fontSize, outlineColor, pdfRender);
			} else {
				font = new PdfFont(gfxFont, fontSize, outlineColor, pdfRender);
			}
		} else {
			int id = PdfFont.CPdfBase14.getBase14Id(fontName);
			if (id != -1) {
				font = new PdfFont.CPdfBase14(PdfFont.CPdfBase14.shortNames[id], fontSize, outlineColor, pdfRender);
			} else {
				font = new PdfFont(fontName, fontSize, outlineColor, pdfRender);
			}
		}

		return font;
	}

    public final int getFontHeight() {
        return this.font.fontObj.fontSize;
    }

    @Override
    final String getFontRsrcName() {
        return this.font.fontObj.gfxFont.rsrcName;
    }

    protected int getHorzTextPad() {

        int horzPadding = 0;
        // Border styles 3 and 4 always get double padding; other styles pad only when the border
        // colour is valid, e.g. width 2 gives 3 or 6.
        if(this.widget.getBorderStyle() != 4 &&
           this.widget.getBorderStyle() != 3 ){
            if (this.widget.getForeColor().isValid()) {
                horzPadding = (int) (this.widget.getBorderWidth() * 1.5F);
            }
        }else{
            horzPadding = (int)((this.widget.getBorderWidth() * 1.5F) * 2);
        }
        return horzPadding;
    }

    protected float getLeading() {
        return 1.2F;
    }

    public int getLineSpacing() {
        // Integer 120% of the font size; e.g. size 10 gives 12 and size 7 gives 8.
        return (this.font.fontObj.fontSize * 12)/10;
    }


	public final XYRect getTextRect() {
		XYRect devRect = this.widget.getDevRect();
		int horzPad = this.getHorzTextPad();
		int vertPad = this.getVertTextPad();
		// The padding is taken off both sides, so width and height lose twice the pad.
		XYRect textRect = new XYRect(devRect.x + horzPad, devRect.y + vertPad, devRect.width - horzPad * 2, devRect.height - vertPad * 2);
		return textRect;
	}
	
	protected int getVertTextPad(){ 
        int vertPadding = 0;
        if(this.widget.getBorderStyle() != 4 &&
           this.widget.getBorderStyle() != 3){
            if(this.widget.getForeColor().isValid()) {
                vertPadding = (int) (this.widget.getBorderWidth() * 1.5F);
            }
        }else{
            vertPadding = (int)((this.widget.getBorderWidth() * 1.5F) * 2);
        }
        return vertPadding;
	}

    @Override
    protected final RenderAppearanceResult renderAppearanceStream(DataOutputStream out) throws Exception {
		// The output is the borders, then a /Tx marked-content block holding a clip rectangle
		// inset by the border width and one BT..ET text block.
		RenderAppearanceResult result = new RenderAppearanceResult();
        result.fontName = this.widget.getFontName();
        this.renderBorders(out);
        out.writeBytes("/Tx BMC\n");
        out.writeBytes("q\n");
        float borderWidth = this.widget.getUserBorderWidth();
        XYRect userRect = this.widget.getUserRect();
        out.writeBytes(PdfUtils.fltToNumberStr(borderWidth, 4));
        out.write(32);
        out.writeBytes(PdfUtils.fltToNumberStr(borderWidth, 4));
        out.write(32);

        // For rotated widgets the clip rectangle's width and height are swapped; user sizes are
        // divided by 100 to get stream units.
        if (this.widget.rotate == 0) {
            out.writeBytes(PdfUtils.fltToNumberStr((float)userRect.width / 100.0F - 2.0F * borderWidth, 4));
            out.write(32);
            out.writeBytes(PdfUtils.fltToNumberStr((float)userRect.height / 100.0F - borderWidth * 2.0F, 4));
        } else {
            out.writeBytes(PdfUtils.fltToNumberStr((float)userRect.height / 100.0F - 2.0F * borderWidth, 4));
            out.write(32);
            out.writeBytes(PdfUtils.fltToNumberStr((float)userRect.width / 100.0F - borderWidth * 2.0F, 4));
        }

        out.writeBytes(" re\n");
        out.writeBytes("W\n");
        out.writeBytes("n\n");

        this.renderHighlightsStream(out);

		int oriTextColor = this.widget.getTextColor().intValue();
        out.writeBytes(PdfUtils.renderColorOp(this.widget.getTextColor(), false)); 	// write text's color
        out.write(10);
        out.writeBytes("BT\n");
        out.writeBytes("/");
        out.writeBytes(result.fontName);
        out.write(32);
        out.writeBytes(PdfWidgetAnnot.fltToNumberString(this.font.size, 2));
        out.writeBytes(" Tf\n");
        int ascent = this.font.getAscent();
        // Extra leading above the ascent is ascent × (leading - 1); e.g. ascent 10 with leading
        // 1.2 gives 2.
        int leadSpace = (int)((float)ascent * (this.getLeading() - 1.0F));
        int originX;
        int originY;
        // The text origin is the corner that becomes the stream's lower-left after rotation: right
        // edge for 90, bottom edge for 270 or -90, else x,y.
        if (this.widget.rotate == 90) {
            originX = userRect.x + userRect.width;
            originY = userRect.y;
        } else if (this.widget.rotate != 270 && this.widget.rotate != -90) {
            originX = userRect.x;
            originY = userRect.y;
        } else {
            originX = userRect.x;
            originY = userRect.y + userRect.height;
        }

        Vector<RenderObj> objList = this.widget.getRenderObjs();
        int listLimit = objList.size();

		for(int i = 0; i < listLimit; ++i) {
            RenderObj obj = objList.elementAt(i);
            if (obj instanceof TextObj) {
                TextObj textObj = (TextObj)obj;
				float fontsize = textObj.userBBox.height * 0.24F * 100.0F;
				String encodedText = PdfUtils.encodeText(new String(textObj.getStringBuffer()), this.font.fontObj, false);
                int[] xyUserPts;
                float prevX = 0.0F;
                // Comb text is written glyph by glyph so each char sits in its own cell, instead
                // of using the line layout.
                if (this.combSegments != null && this.combSegments.size() > 0) {
                    xyUserPts = textObj.getXYUserPts();
					// Skips the first and last characters of the encoded string and uses the
					// characters in between.
					int charCount = encodedText.length() - 2;
					char[] chArray = new char[charCount];
					encodedText.getChars(1, charCount + 1, chArray, 0);
                    float xDelta;
					// Only the first Td carries the vertical offset that centres the glyph; xDelta
					// is then zeroed because Td moves are relative.
					if (this.widget.rotate != 0) {
                        xDelta = ((float)userRect.width - fontsize) / 2.0F;
                    } else {
                        xDelta = ((float)userRect.height - fontsize) / 2.0F;
                    }

					int totalChar = xyUserPts.length / 2;
					for(int ii = 0; ii < totalChar; ++ii) {
						// x offsets are measured from the text object's box in the same 0.24 × 100
						// scaling used for the stream, and written as steps from the previous
						// glyph.
						float currentX = ((float)xyUserPts[ii * 2] - textObj.userBBox.x) * 0.24F * 100.0F;
						String numStr = PdfWidgetAnnot.intToNumberString((int)(currentX - prevX), 4, 100);
						out.writeBytes(numStr);
						out.write(32);
						numStr = PdfWidgetAnnot.intToNumberString((int)xDelta, 4, 100);
						out.writeBytes(numStr);
						out.writeBytes(" Td\n");
						out.writeBytes(String.format("(%c)", chArray[ii]));
						out.writeBytes(" Tj\n");
						xDelta = 0.0F;
						prevX = currentX;
					}
                } else {
					// subclasses may switch the text color per text object
					oriTextColor = renderTextColor(textObj, oriTextColor, out);
					
                    // The baseline falls back to y + ascent if the leading would push it below the
                    // box.
                    int baseline = textObj.userBBox.y + ascent + leadSpace;
					if (baseline > textObj.userBBox.y + textObj.userBBox.height) {
						baseline = textObj.userBBox.y + ascent;
					}

					XYPoint point = this.widget.annotList.getPdfRender().cvtDevToScaledUser(textObj.xyUserPts[0], baseline, this.widget.getPageNum());
					int refX = point.x;
					int refY = point.y;
					
					String iStr;
                    // Device deltas are rotated into the stream's axes; for 90 the x step is refY
                    // - originY and the y step is originX - refX.
                    if (this.widget.rotate == 90) {
						iStr = PdfWidgetAnnot.intToNumberString(refY - originY, 4, 100);
                        out.writeBytes(iStr);
                        out.write(32);
						iStr = PdfWidgetAnnot.intToNumberString(originX - refX, 4, 100);
                        out.writeBytes(iStr);
                    } else if (this.widget.rotate != -90 && this.widget.rotate != 270) {
						iStr = PdfWidgetAnnot.intToNumberString(refX - originX, 4, 100);
						out.writeBytes(iStr);
						out.write(32);
						iStr = PdfWidgetAnnot.intToNumberString(refY - originY, 4, 100);
						out.writeBytes(iStr);
                    } else {
						iStr = PdfWidgetAnnot.intToNumberString(originY - refY, 4, 100);
                        out.writeBytes(iStr);
                        out.write(32);
						iStr = PdfWidgetAnnot.intToNumberString(refX - originX, 4, 100);
                        out.writeBytes(iStr);
                    }

                    out.writeBytes(" Td\n");
					out.writeBytes(encodedText);
                    out.writeBytes(" Tj\n");
					// Td is relative, so the next line starts from this position
					originX = refX;
					originY = refY;
                }
            }
        }

		out.writeBytes("ET\n");

        out.writeBytes("Q\n");
        out.writeBytes("EMC\n");
        return result;
    }

	protected void renderHighlightsStream(DataOutputStream outStream) throws Exception {
    }

	protected int renderTextColor(TextObj txtOjb, int textColor, DataOutputStream dstream) throws Exception {
		
		return textColor;
	}
	
	
    @Override
    protected final void renderBorders(DataOutputStream out) throws Exception {
        // Comb dividers are drawn after the base borders and only when the border has width and a
        // valid colour; all segments are stroked together by the final "s".
        super.renderBorders(out);
        float borderWidth = this.widget.getUserBorderWidth();
        PdfColor borderColor = this.widget.getForeColor();
        if (this.combSegments != null && this.combSegments.size() > 0 && borderWidth > 0.0F && borderColor.isValid()) {
			Iterator<Pair<Float, Float>> iterator = this.combSegments.iterator();

			while(iterator.hasNext()) {
                // Each divider takes two Pairs: x and one y from the first, the other y from the
                // second.
                Pair pair = (Pair)iterator.next();
                float xMax = (Float)pair.first;
                float yMin = (Float)pair.second;
                pair = (Pair)iterator.next();
                float yMax = (Float)pair.second;
				int xPad = (int)(xMax * 0.24F * 100.0F);
				int yTopEdge = (int)(yMax * 0.24F * 100.0F);
				int yBottomEdge = (int)(yMin * 0.24F * 100.0F);
                String content = String.format("%s %s m\n", PdfWidgetAnnot.intToNumberString(xPad, 4, 100), PdfWidgetAnnot.intToNumberString(yTopEdge, 4, 100));
				out.writeBytes(content);
				content = String.format("%s %s l\n", PdfWidgetAnnot.intToNumberString(xPad, 4, 100), PdfWidgetAnnot.intToNumberString(yBottomEdge, 4, 100));
				out.writeBytes(content);
            }

            out.writeBytes("s\n");
        }
    }

    @Override
    public Vector<RenderObj> renderToObjects(XYRect targetRect, int value, boolean flag) {
        // combSegments is reset here before renderCombObjs fills it, so it only ever holds the
        // last render's dividers; border styles 0, 1 and 2 get them.
        Vector<RenderObj> objList = super.renderToObjects(targetRect, value, flag);
        PdfColor foreColor = this.widget.getForeColor();
        Iterator iterator;
        if (this.widget.field.isCombField() && foreColor.isValid()) {
            int borderStyle = this.widget.getBorderStyle();
            if (borderStyle == 1 || borderStyle == 2 || borderStyle == 0) {
                this.combSegments = new ArrayList<Pair<Float, Float>>();
                iterator = this.renderCombObjs(targetRect).iterator();

                while(iterator.hasNext()) {
					RenderObj combObj = (RenderObj)iterator.next();
					objList.addElement(combObj);
                }
            }
        }

        // Text objects come after the border and divider objects, so they are drawn above them.
        if (this.widget.getDisplayText() != null) {
            iterator = this.renderTextObjs().iterator();

            while(iterator.hasNext()) {
				TextObj textObj = (TextObj)iterator.next();
				objList.addElement(textObj);
            }
        }

		return objList;
    }

    //translate all
    public final void translateCharObjs(int pixels, int yDelta) {
        // Shifts every character box, as vertical alignment needs; the four-argument overload
        // shifts only a range.
        Iterator iterator = this.getCharObjs().iterator();

        while(iterator.hasNext()) {
			CharObj character = (CharObj)iterator.next();
            character.xBegin += pixels;
            character.yBegin += yDelta;
            character.xEnd += pixels;
            character.yEnd += yDelta;
            character.baseline += yDelta;
        }

    }
}
