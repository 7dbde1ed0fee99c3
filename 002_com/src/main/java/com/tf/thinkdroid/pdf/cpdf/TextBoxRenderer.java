/*
 * Lays out a text-box annotation's contents as on-screen text objects and per-character objects,
 * then writes the same text as PDF appearance-stream operators. renderToObjects splits the
 * contents into runs by script with makeFontSpans, and each run gets its own font.
 * renderTextString then wraps each run inside the text rectangle, sharing one pen position so that
 * runs continue on the same line, and appendToTextObj and addChar record every glyph.
 * renderAppearanceStream later walks the annotation's render objects and matches each text object
 * to a font in fonts by font-object hash code. defaultFont must be set, by setDefaultFont, before
 * any Latin run is laid out or before setFontSize runs on an empty font list.
 */
package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.tf.thinkdroid.pdf.blocker.CharObj;
import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.TextObj;
import com.tf.thinkdroid.pdf.render.XYPoint;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Draw a PDF annotation as a text box on screen.
 * 
 */
public final class TextBoxRenderer extends DrawingRenderer {
	/**
	 * A font with the half-open range [start, end) of the annotation contents that it draws.
	 */
	private final class FontSpan {
		BaseFont font;
		int start;
		int end;

		FontSpan(final BaseFont font, final int start, final int end) {
			this.font = font;
			this.start = start;
			this.end = end;
		}
	}

	/**
	 * One entry per laid-out character, in layout order. Each entry is linked to its neighbours
	 * through prevChar and nextChar. The list is cleared at the start of every renderToObjects
	 * call.
	 */
	protected Vector<CharObj>	charObjs = new Vector<CharObj>();
	/**
	 * Fonts created for the script runs. makeFontSpan reuses an entry by resource name, and
	 * renderTextObjsStream looks them up by font-object hash code.
	 */
	protected ArrayList<BaseFont> fonts = new ArrayList<BaseFont>();

	/**
	 * Set by setDefaultFont. Used for Latin runs, and returned by getFont while no run font
	 * exists.
	 */
	BaseFont defaultFont;

	/**
	 * Constructor
	 * 
	 * @param annot - object to draw.
	 */
	TextBoxRenderer(final PdfAnnot annot) {
		super(annot);
	}

	private void addChar(final char uniChar, final int x, final int y, final int w, final int h,
			final char charCode, final TextObj obj) {
		CharObj charObj;

		// The character box spans x to x+w and y to y+h.
		charObj = new CharObj(x, y, x + w, y + h, y + h, uniChar, charCode, obj);
		if (charObjs.isEmpty() == false) {
			CharObj prevCharObj = charObjs.lastElement();

			charObj.prevChar = prevCharObj;
			if (prevCharObj != null) {
				prevCharObj.nextChar = charObj;
				// Indices chain from the previous character, so after the first entry they rise by
				// one for each appended character.
				charObj.index = prevCharObj.index + 1;
			}
		}

		charObjs.add(charObj);
	}

	/**
	 * Appends characters [start, end) both to textObj and to charObjs, then closes textObj. It
	 * reads index end - 1, so it needs end > start.
	 */
	private void appendToTextObj(final String str, final int start, final int end,
			final BaseFont font, final char[] charCodes, final float[] charWidths,
			final int[] charXs, final int y, final int charBasePos, final TextObj textObj) {

		int height = font.getFontHeight();

		for (int i = start; i < end; i++) {
			char ch = str.charAt(i);

			if (ch == '\n') {
				// A newline is drawn as a space in the text object. In charObjs it is kept as a
				// zero-width '\n' entry, which getCharObjRect relies on to place the caret at the
				// next line.
				textObj.addChar(' ', ' ', charXs[i], charBasePos);
				addChar(ch, charXs[i], y, 0, height, charCodes[i], textObj);
			} else {
				textObj.addChar(ch, charCodes[i], charXs[i], charBasePos);

				// A zero glyph width falls back to the font's missing width. The width is rounded
				// to the nearest pixel, so 6.5 becomes 7.
				float cw = charWidths[i] == 0 ? font.getMissingWidth(charWidths) : charWidths[i];

				addChar(ch, charXs[i], y, (int) (cw + 0.5f), height, charCodes[i], textObj);
			}
		}

		float cw = charWidths[end - 1] == 0 ? font.getMissingWidth(charWidths) : charWidths[end - 1];

		// The right edge is the last character's x plus its truncated width plus one. For example,
		// x=100 and width 6.7 give 107.
		textObj.finish(((int) cw) + charXs[end - 1] + 1, y + (int) (font.getSize() + 0.5f));
	}

	/**
	 * Returns 1 for Latin or other text, 2 for Hangul, 3 for kana and 4 for CJK ideographs. Korean
	 * is tested first. The argument i is a char index.
	 */
	private int getCharSet(final String str, final int i) {
		int charSet;
		int uniVal = str.codePointAt(i);

		if (isKoreanChar(uniVal)) {
			charSet = 2;
		} else {
			if (isJapaneseChar(uniVal)) {
				charSet = 3;
			} else {
				if (isCJKChar(uniVal)) {
					charSet = 4;
				} else {
					charSet = 1;
				}
			}
		}
		return charSet;
	}

	private float getFontSize() {
		PdfTextBoxAnnot theAnnot = (PdfTextBoxAnnot) annot;
		// The annotation size is quantised to steps of 12/50 = 0.24 pt. Size 12 gives 50 * 0.24 =
		// 12.0. Size 10 gives 41.67, which rounds to 42, which gives 10.08.
		int fontSizeInPoints = (int) (theAnnot.fontSize * (50f / 12f) + 0.5f);
		final float pointsToPoints = 72f / 300f;
		return (float) fontSizeInPoints * pointsToPoints;
	}

	private XYRect getTextRect() {
		return ((PdfTextBoxAnnot) annot).getTextRect();
	}

	/**
	 * Stops at the first ideograph found.
	 */
	private boolean hasCJKChars(final String str) {
		boolean hasCJK = false;
		for (int i = 0, len = str.length(); i < len; i++) {
			if (isCJKChar(str.codePointAt(i))) {
				hasCJK = true;
				break;
			}
		}
		return hasCJK;
	}

	private boolean hasJapaneseChars(final String str) {
		boolean hasJapanese = false;
		for (int i = 0, len = str.length(); i < len; i++) {
			if (isJapaneseChar(str.codePointAt(i))) {
				hasJapanese = true;
				break;
			}
		}
		return hasJapanese;
	}

	private boolean hasKoreanChars(final String str) {
		boolean hasKorean = false;
		for (int i = 0, len = str.length(); i < len; i++) {
			if (isKoreanChar(str.codePointAt(i))) {
				hasKorean = true;
				break;
			}
		}
		return hasKorean;
	}

	private static boolean isCJKChar(final int uniVal) {
		return /* CJK Unified Ideographs */(uniVal >= 0x4e00 && uniVal <= 0x9fff);
	}

	/**
	 * Only kana are counted here. Kanji fall under isCJKChar and get charSet 4.
	 */
	private static boolean isJapaneseChar(final int uniVal) {
		return /* Hiragana */(uniVal >= 0x3040 && uniVal <= 0x309f) ||
		/* Full Katakana */((uniVal >= 0x30a0) && (uniVal <= 0x30ff));
	}

	private static boolean isKoreanChar(final int uniVal) {
		return /* Hangul Jamo */(uniVal >= 0x1100 && uniVal <= 0x11ff) ||
		/* Hangul Compatibility Jamo */((uniVal >= 0x3130) && (uniVal <= 0x318f)) ||
		/* Hangul Syllables */((uniVal >= 0xac00) && (uniVal <= 0xd7a3));
	}

	/**
	 * The resource name is "Helv" for charSet 1, the KS font for charSet 2, and the JIS font for
	 * charSets 3 and 4. So kana runs and ideograph runs end up sharing one font after it is first
	 * created.
	 */
	private TextBoxRenderer.FontSpan makeFontSpan(final int charSet, final int start, final int end) {
		String fontName;

		if (charSet == 1) {
			fontName = "Helv";
		} else {
			if (charSet == 2) {
				fontName = "DroidSansFallback-UniKS-UCS2-H";
			} else {
				fontName = "DroidSansFallback-UniJIS-UCS2-H";
			}
		}

		// Reuse keeps a single font per resource name in fonts.
		for (BaseFont font : fonts) {
			if (font.getRsrcName().equals(fontName)) {
				return new FontSpan(font, start, end);
			}
		}

		PdfTextBoxAnnot theAnnot = (PdfTextBoxAnnot) annot;

		BaseFont font;

		if (charSet == 1) {
			// Latin runs use defaultFont, so it must already be set here.
			font = defaultFont;
		} else {
			String encoding;

			if (charSet == 2) {
				encoding = "UniKS-UCS2-H";
			} else {
				if (charSet == 3) {
					encoding = "UniJIS-UCS2-H";
				} else {
					if (charSet == 4) {
						encoding = "UniJIS-UCS2-H";
					} else {
						encoding = "WinAnsiEncoding";
					}
				}
			}

			// Fallback fonts take the same quantised size and text colour as the default font.
			font = BaseFont.getInstance("DroidSansFallback", getFontSize(), theAnnot.textColor
					.intValue(), encoding, theAnnot.annotList.getPdfRender());
		}

		// Registering the font lets later runs reuse it, and lets renderTextObjsStream find it by
		// hash code.
		fonts.add(font);
		return new FontSpan(font, start, end);
	}

	/**
	 * Pure Latin text becomes one span with charSet 1. Otherwise the text is split into maximal
	 * runs of equal charSet. For example, "ab가나c" has charSets 1,1,2,2,1 and gives spans [0,2),
	 * [2,4) and [4,5).
	 */
	private ArrayList<TextBoxRenderer.FontSpan> makeFontSpans(final String str) {
		ArrayList<TextBoxRenderer.FontSpan> fontSpans = new ArrayList<TextBoxRenderer.FontSpan>();
		if (hasCJKChars(str) || hasKoreanChars(str) || hasJapaneseChars(str)) {
			int lastCharSet = getCharSet(str, 0);
			int lastCharSetIndex = 0;

			for (int i = 0, len = str.length(); i < len; i++) {
				int thisCharSet = getCharSet(str, i);

				if (thisCharSet != lastCharSet) {
					FontSpan span = makeFontSpan(lastCharSet, lastCharSetIndex, i);
					fontSpans.add(span);
					lastCharSet = thisCharSet;
					lastCharSetIndex = i;
				}
			}

			// Closes the final run, which the loop never ends itself.
			FontSpan span = makeFontSpan(lastCharSet, lastCharSetIndex, str.length());
			fontSpans.add(span);
		} else {
			TextBoxRenderer.FontSpan span = makeFontSpan(1, 0, str.length());

			fontSpans.add(span);
		}

		return fontSpans;
	}

	/**
	 * For each text object it writes Tf only when the font changes, a colour operator only when
	 * the colour changes, then a relative Td and a Tj.
	 */
	private void renderTextObjsStream(final Matrix matrix, final DataOutputStream os)
			throws Exception {
		TextObj textObj;
		BaseFont curFont = null;
		int lastCharBase = 0;
		int lastX = 0;
		int lastY = 0;
		float[] point = new float[2];
		int pageNum = annot.getPageNum();
		// Starts at opaque black to match the "0 g" written just before BT, so black text needs no
		// colour operator.
		int lastObjColor = 0xff000000;

		Vector<RenderObj> renderObjs = annot.getRenderObjs();

		for (RenderObj ro : renderObjs) {
			if (ro instanceof TextObj) {
				textObj = (TextObj) ro;

				int objHashCode = textObj.fontObj.hashCode;

				for (BaseFont font : fonts) {
					if (font.getFontObj().hashCode == objHashCode) {
						if (curFont != font) {
							os.writeBytes("/");
							os.writeBytes(font.getRsrcName());
							os.write(' ');
							os.writeBytes(PdfUtils.fltToNumberStr(font.getSize(), 2));
							os.writeBytes(" Tf\n");
							curFont = font;
							// The ascent is kept so that the top of each text object's box can be
							// shifted down to its baseline.
							lastCharBase = font.getAscent();
						}
						break;
					}
				}

				if (lastObjColor != textObj.color) {
					lastObjColor = textObj.color;

					PdfColor pdfColor = new PdfColor(lastObjColor);
					os.writeBytes(PdfUtils.renderColorOp(pdfColor, false));
					os.write('\n');
				}

				int x = textObj.userBBox.x;
				int y = textObj.userBBox.y + lastCharBase;

				// Device coordinates go to scaled user space and are then rotated by the same
				// matrix used for the clip rectangle.
				XYPoint userPt = annot.annotList.getPdfRender().cvtDevToScaledUser(x, y, pageNum);

				point[0] = userPt.x;
				point[1] = userPt.y;
				matrix.mapPoints(point);

				int x2 = (int) point[0];
				int y2 = (int) point[1];

				// Td moves relative to the previous line start, so only the difference from the
				// last position is written. It starts from 0,0 after BT.
				os.writeBytes(PdfUtils.intToNumberStr(x2 - lastX, 4, 100));
				os.write(' ');
				os.writeBytes(PdfUtils.intToNumberStr(y2 - lastY, 4, 100));
				os.writeBytes(" Td\n");

				String str = new String(textObj.getStringBuffer());
				String fmtStr = PdfUtils.encodeText(str, curFont.getFontObj(), false);
				os.writeBytes(fmtStr);
				os.writeBytes(" Tj\n");

				lastX = x2;
				lastY = y2;
			}
		}
	}

	/**
	 * Lays out one run starting at penPos. Each finished line becomes a TextObj added to textObjs.
	 * penPos is left at the end point so the next run continues from there.
	 */
	private void renderTextString(final String str, final BaseFont font, final PointF penPos,
			final Vector<TextObj> textObjs) {
		PdfTextBoxAnnot theAnnot = (PdfTextBoxAnnot) annot;
		// str, charCodes, charWidths and charXs are all indexed alike, one entry per character.
		char[] charCodes = font.mapToCharCode(str, true);
		int charCount = charCodes.length;
		int[] charXs = new int[charCount];
		XYRect textRect = getTextRect();
		int textColor = theAnnot.textColor.intValue();
		// A span continuing an earlier one does not wrap before its first character.
		boolean continuesLine = textObjs.size() > 0;

		float x = penPos.x;
		int y = (int) penPos.y;
		// bottom is the current line's bottom edge, and bottomLimit is the last pixel row of the
		// text rectangle.
		int bottom = y + font.getFontHeight();

		float[] charWidths = font.getGlyphWidths(charCodes, 0, charCount);
		int objHeight = font.getFontHeight();
		int yInc = font.getLineSpacing(0);

		int charBasePos = y + font.getAscent();

		int maxX = textRect.x + (textRect.width - 1);
		int bottomLimit = textRect.y + (textRect.height - 1);

		// An overflowing line grows the annotation only while inserting. Otherwise the text runs
		// past the rectangle, and each object carries textRect as its clip box.
		if (bottom <= bottomLimit) {
		} else if (theAnnot.inserting == true) {
			bottomLimit = resizeAnnot(bottom, bottomLimit);
			textRect = getTextRect();
		}

		XYRect textObjDevRect = new XYRect((int) x, y, 0, objHeight);
		TextObj textObj = new TextObj(textObjDevRect, font.getFontObj());

		textObj.color = textColor;
		renderOpacity(textObj);
		textObj.userClipBox = textRect;

		// The missing width is computed at most once per call, with -1 as the not-yet-known
		// marker.
		int lastBreakIndex = -1;
		float missingWidth = -1f;
		int strStart = 0;
		int i = 0;

		while (i < charCount) {
			char ch = str.charAt(i);
			float charWidth;

			if (charWidths[i] == 0) {
				if (missingWidth == -1) {
					missingWidth = font.getMissingWidth(charWidths);
				}
				charWidth = missingWidth;
			} else {
				charWidth = charWidths[i];
			}

			charXs[i] = (int) (0.5f + x);

			boolean reachedEOL = false;

			if (ch == '\n') {
				reachedEOL = true;
				lastBreakIndex = i;
			} else {
				if (ch == ' ') {
					lastBreakIndex = i;
				}
			}

			// A line overflows when a character's right edge would pass maxX.
			if (x + charWidth > maxX) {
				reachedEOL = true;
			}

			// The first character of a continuing run is exempt from overflow wrapping, but a
			// newline always breaks.
			if (reachedEOL && (continuesLine == false || ch == '\n')) {
				if (lastBreakIndex == -1) {
					// With no space seen, the break falls before the current character. For
					// example, overflow at i=5 ends the line at 4. When i equals strStart, the
					// character is kept alone on the line, which guarantees progress.
					lastBreakIndex = Math.max(i - 1, strStart);
				}

				appendToTextObj(str, strStart, lastBreakIndex + 1, font, charCodes,
						charWidths, charXs, y, charBasePos, textObj);
				textObjs.addElement(textObj);

				x = textRect.x;
				charBasePos += yInc;
				y += yInc;

				bottom += yInc;

				if (bottom <= bottomLimit) {
				} else if (theAnnot.inserting == true) {
					bottomLimit = resizeAnnot(bottom, bottomLimit);
					textRect = getTextRect();
				}

				XYRect newTextObjDevRect = new XYRect((int) x, y, 0, font
						.getFontHeight());
				textObj = new TextObj(newTextObjDevRect, font.getFontObj());
				textObj.color = textColor;
				textObj.userClipBox = textRect;

				renderOpacity(textObj);

				// Layout resumes after the break character. A space or newline at a break stays on
				// the line it ended.
				i = lastBreakIndex + 1;
				lastBreakIndex = -1;
				strStart = i;
			} else {
				i++;
				x += charWidth;
			}

			continuesLine = false;
		}

		// Writes any characters left after the last break. If the run ended exactly at a break,
		// the fresh empty text object is not added.
		if (strStart < charCount) {
			if (bottom <= bottomLimit) {
			} else if (theAnnot.inserting == true) {
				resizeAnnot(bottom, bottomLimit);
				textRect = getTextRect();
				textObj.userClipBox = textRect;
			}

			appendToTextObj(str, strStart, charCount, font, charCodes, charWidths, charXs, y,
					charBasePos, textObj);
			textObjs.addElement(textObj);
		}

		// The pen keeps the unrounded x and the top y of the current line.
		penPos.set(x, y);
	}

	/**
	 * Grows the annotation's device rectangle by the overflow and returns bottom as the new limit.
	 * For example, bottom 220 and limit 200 add 20 to the height and return 220. Callers re-read
	 * getTextRect afterwards.
	 */
	private int resizeAnnot(final int bottom, final int bottomLimit) {
		XYRect annotDevRect = annot.getDevRect();
		annotDevRect.height += bottom - bottomLimit;
		annot.assignDevRect(annotDevRect);
		return bottom;
	}

	/**
	 * With no characters, it returns a one-pixel caret at the left, centre (quadding 1) or right
	 * (quadding 2) of the text rectangle. Otherwise charIndex is halved to pick a character. An
	 * odd value on a newline yields the start of the next line, using the first character's x as
	 * the left margin. Indices past the end yield a caret after the last character.
	 */
	public final XYRect getCharObjRect(final int charIndex) {
		XYRect charObjRect = null;
		Vector<CharObj> charObjs = getCharObjs();

		if (charObjs.size() == 0) {
			XYRect textRect = getTextRect();

			int x = textRect.x;
			PdfTextBoxAnnot theAnnot = (PdfTextBoxAnnot) annot;

			if (theAnnot.quadding == 1) {
				x = textRect.x + (textRect.width / 2);
			} else {
				if (theAnnot.quadding == 2) {
					x = textRect.x + textRect.width;
				}
			}

			charObjRect = new XYRect(x, textRect.y, 1, getFont().getFontHeight());
		} else {
			int charIndex2 = charIndex / 2;

			if (charIndex2 < charObjs.size()) {
				CharObj charObj = charObjs.elementAt(charIndex2);
				TextObj textObj = charObj.textObj;
				int height = textObj.userBBox.height;

				if (charObj.unicodeValue == '\n' && charIndex % 2 != 0) {
					CharObj firstCharObj = charObjs.elementAt(0);
					int lineSpacing = getFont().getLineSpacing(0);
					charObjRect = new XYRect(firstCharObj.xBegin, textObj.userBBox.y + lineSpacing,
							1, height);
				} else {
					charObjRect = new XYRect(charObj.xBegin, textObj.userBBox.y, charObj.xEnd
							- charObj.xBegin + 1, height);
				}
			} else {
				CharObj lastCharObj = charObjs.elementAt(charObjs.size() - 1);
				TextObj textObj = lastCharObj.textObj;
				int height = textObj.userBBox.height;

				if (lastCharObj.unicodeValue == '\n') {
					CharObj firstCharObj = charObjs.elementAt(0);
					int lineSpacing = getFont().getLineSpacing(0);
					charObjRect = new XYRect(firstCharObj.xBegin, textObj.userBBox.y + lineSpacing,
							1, height);
				} else {
					charObjRect = new XYRect(lastCharObj.xEnd, textObj.userBBox.y, 1, height);
				}
			}
		}

		return charObjRect;
	}

	public final Vector<CharObj> getCharObjs() {
		// When no characters are recorded yet but the contents are not empty, it asks the
		// annotation to build its render objects first.
		if (charObjs.size() == 0 && annot.contents.length() > 0) {
			annot.createRenderObjs();
			if (charObjs == null) {
				charObjs = new Vector<CharObj>();
			}
		}

		return charObjs;
	}

	/**
	 * Returns the first run font, or defaultFont when none exists yet. Used for caret height and
	 * line spacing.
	 */
	final BaseFont getFont() {
		return fonts.isEmpty() ? defaultFont : fonts.get(0);
	}

	final ArrayList<BaseFont> getFonts() {
		return fonts;
	}

	/**
	 * Adds to the base output a q/Q block. Inside it are a rotation cm, a clip rectangle and, for
	 * non-empty contents, the text between BT and ET.
	 */
	@Override
	protected final void renderAppearanceStream(final DataOutputStream os) throws Exception {
		super.renderAppearanceStream(os);

		os.writeBytes("q\n");

		int rotate = annot.getRotate();

		if (rotate == 90) {
			os.writeBytes("0 1 -1 0 0 0 cm\n");
		} else if (rotate == 180) {
			os.writeBytes("-1 0 0 -1 0 0 cm\n");
		} else if (rotate == 270) {
			os.writeBytes("0 -1 1 0 0 0 cm\n");
		} else {
			os.writeBytes("1 0 0 1 0 0 cm\n");
		}

		final float DEV_PER_POINT = 100f;
		XYRect annotUserRect = annot.getUserRect();
		// User units are divided by 100 to get points. Right and bottom are inclusive edges, so
		// x=5000 with width 10000 gives 50 to 149.99.
		float left = (float) annotUserRect.x / DEV_PER_POINT;
		float top = (float) annotUserRect.y / DEV_PER_POINT;
		float right = (float) (annotUserRect.x + annotUserRect.width - 1) / DEV_PER_POINT;
		float bottom = (float) (annotUserRect.y + annotUserRect.height - 1) / DEV_PER_POINT;

		RectF annotPointRect = new RectF(left, top, right, bottom);
		Matrix matrix = new Matrix();

		// The same rotated matrix is passed to renderTextObjsStream, so text positions line up
		// with the rotated clip box.
		matrix.postRotate(-(annot.getRotate()));
		matrix.mapRect(annotPointRect);

		float padding = annot.getUserBorderWidth();

		// The clip is inset by twice the border width on each side, so width and height shrink by
		// four times that width.
		os.writeBytes(PdfUtils.fltToNumberStr(annotPointRect.left + padding * 2f, 4));
		os.write(' ');
		os.writeBytes(PdfUtils.fltToNumberStr(annotPointRect.top + padding * 2f, 4));
		os.write(' ');
		os.writeBytes(PdfUtils.fltToNumberStr(annotPointRect.width() - padding * 4f, 4));
		os.write(' ');
		os.writeBytes(PdfUtils.fltToNumberStr(annotPointRect.height() - padding * 4f, 4));
		os.writeBytes(" re\n");

		// W followed by n clips to the rectangle without painting it.
		os.writeBytes("W\n");
		os.writeBytes("n\n");
		os.writeBytes("0 g\n");
		os.writeBytes("0 G\n");
		os.writeBytes("1 w\n");

		if (annot.contents.length() > 0) {
			os.writeBytes("BT\n");
			renderTextObjsStream(matrix, os);
			os.writeBytes("ET\n");
		}

		os.writeBytes("Q\n");
	}

	/**
	 * Left empty, so this stream gets no opacity operators.
	 */
	@Override
	protected final void renderOpacity(final DataOutputStream os) throws Exception {
	}

	@Override
	public final Vector<RenderObj> renderToObjects(final XYRect objRect, final int dpi,
			final boolean excludeOppFlag) {
		Vector<TextObj> textObjs = new Vector<TextObj>();

		// Clearing first lets the layout below rebuild the character list from scratch.
		charObjs.removeAllElements();

		String annotContents = annot.contents;

		if (annotContents.length() != 0) {
			ArrayList<FontSpan> fontSpans = makeFontSpans(annotContents);
			XYRect textRect = getTextRect();
			// A single pen is shared by all runs, so a run continues on the line where the
			// previous one stopped.
			PointF penPos = new PointF(textRect.x, textRect.y);

			for (FontSpan fontSpan : fontSpans) {
				String str = annotContents.substring(fontSpan.start, fontSpan.end);
				renderTextString(str, fontSpan.font, penPos, textObjs);
			}
		}

		// Called after layout, because layout may have grown the annotation's device rectangle.
		Vector<RenderObj> renderObjs = super.renderToObjects(annot.getDevRect(), dpi, excludeOppFlag);

		for (TextObj textObj : textObjs) {
			renderObjs.addElement(textObj);
		}

		return renderObjs;
	}

	final void setDefaultFont() {
		PdfTextBoxAnnot theAnnot = (PdfTextBoxAnnot) annot;

		// The font comes from the annotation's font name, the quantised size and the text colour.
		defaultFont = BaseFont.getInstance(theAnnot.fontName, getFontSize(), theAnnot.textColor
				.intValue(), annot.getPageNum(), annot.annotList.getPdfRender());
	}

	/**
	 * Recreates defaultFont when no run fonts exist. Otherwise it rebuilds every run font at the
	 * new size, which is used as given and not quantised, and leaves defaultFont unchanged.
	 */
	final void setFontSize(final float fontSize) {
		BaseFont newFont;

		if (fonts.isEmpty()) {
			newFont = BaseFont.getInstance(defaultFont.name, fontSize,
					((PdfTextBoxAnnot) annot).textColor.intValue(), defaultFont.encoding,
					annot.annotList.getPdfRender());

			defaultFont = newFont;
		} else {
			ArrayList<BaseFont> newFonts = new ArrayList<BaseFont>();
			int textColor = (((PdfTextBoxAnnot) annot).textColor).intValue();
			CpdfRender pdfRender = annot.annotList.getPdfRender();

			for (BaseFont font : fonts) {
				newFont = BaseFont.getInstance(font.name, fontSize, textColor, font.encoding,
						pdfRender);

				newFonts.add(newFont);
			}

			fonts = newFonts;
		}
	}
}
