package com.tf.thinkdroid.pdf.pdf;
import com.tf.thinkdroid.pdf.render.RenderComps;

import java.io.ByteArrayOutputStream;

/**
 * Walks a page content stream object by object, keeping operands until an operator arrives, then
 * applying that operator to the GfxState and the OutputDev.
 */
public final class Gfx {
    private Parser parser;
    private XRef xref;
    private OutputDev out;
    private GfxResources res;
    private GfxState state;
    private boolean fontChanged;
    private int clip;
    private int ignoreUndef;

    /**
     * True only if the first count operands all have type 1 or 2, the two types every numeric
     * operator here accepts.
     */
    private static boolean allNumeric(PDFObject[] args, int count) {
	for (int i = 0; i < count; ++i) {
	    if (args[i].type != 1 && args[i].type != 2) {
		return false;
	    }
	}
	return true;
    }

    /**
     * Contents must be one PDFStream or an array made only of PDFStreams; anything else reports an
     * error and returns before a parser is created.
     */
    final void display(Object obj, boolean phase2) {
	int lastProgress = 0;
	PDFObject obj1;
	if (obj instanceof PDFArray) {
	    PDFArray array = (PDFArray) obj;
	    for (int i = 0; i < array.getLength(); ++i) {
		if (!(array.get(i) instanceof PDFStream)) {
		    PDFError.error(-1, "Weird page contents");
		    return;
		}
	    }
	} else if (!(obj instanceof PDFStream)) {
	    PDFError.error(-1, "Weird page contents");
	    return;
	}
	parser = new Parser(xref,
		new Lexer(xref, obj), false);
	// Operands fill args[0..numArgs-1], and the next object is always parsed into args[numArgs].
	// That gives 32 operand slots plus one for the incoming object.
	PDFObject args[] = new PDFObject[33];
	for (int i = 0; i < 33; ++i) {
	    args[i] = new PDFObject();
	}
	int numArgs = 0;
	parser.getObj(args[numArgs]);
	obj1 = args[numArgs];
	int counter = 0;

	RenderOutputDev renderOutput = (RenderOutputDev) out;
	CpdfRender rm = renderOutput.pdfRender;
	int curPage = 0;
	int pageNum = 0;
	boolean isTextPage = false;
	boolean drawWithBitmap = false;
	if (rm != null) {
	    curPage = rm.getLoadingPageNum();
	    pageNum = rm.getCachedNumPages();
	    drawWithBitmap = rm.getDrawWithBitmap(curPage);
	    isTextPage = rm.getUseBitmapForProgress();
	}

	// A page drawn as a bitmap but no longer the focus page is dropped: its objects are cleared,
	// it is marked cancelled, and nothing is parsed.
	if (phase2) {
	    if (!rm.isFocusPage(curPage) && drawWithBitmap) {
		renderOutput.clearObjs();
		rm.setLoadPageCancelled(curPage);
		parser.close();
		this.parser = null;
		return;
	    }
	    if (rm.isFocusPage(curPage) && !drawWithBitmap && !rm.isBitmapCacheEnabled()) {
		RenderComps renderComps = rm.getPageBitmapObj().renderComps;
		if (renderComps != null) {
		    renderComps.recycleObjs();
		}
	    }
	    // The bitmap is sized with pageBitmapSize for bitmap pages and with previewBitmapSize for
	    // a focus text page.
	    if (drawWithBitmap || (rm.isFocusPage(curPage) && !rm.isLoadingTextOnly() && isTextPage)) {
		int bitmapSizeType = (drawWithBitmap ? rm.pageBitmapSize : rm.previewBitmapSize);
		rm.getPageBitmapObj().adjustBitmapSize(curPage, bitmapSizeType,
			renderOutput.getPageWidth(), renderOutput.getPageHeight(), rm.getColorMode());
	    }
	}
	// set when loading stops early; the page is then left unfinished
	boolean aborted = false;
	// type 12: end of the content stream, type 5: operator
	while (obj1.type != 12) {
	    if (obj1.type == 5) {
		String cmd = (String) obj1.obj;
		if (cmd.length() == 1) {
		    char c0 = cmd.charAt(0);
		    switch (c0) {
		    case '"':
			if ((numArgs == 3) && allNumeric(args, 2)
				&& (args[2].type == 6)) {
			    if (state.getFont() == null) {
				PDFError.error(getPos(), "No font in move/set/show");
			    } else {
				// Font changes are recorded in fontChanged and sent to the output only here, right
				// before text is shown. This saves repeated updateFont calls across BT, Tm, cm, Tz
				// and Tf.
				if (fontChanged) {
				    out.updateFont(state);
				    fontChanged = false;
				}
				state.setWordSpace(args[0].floatValue());
				state.setCharSpace(args[1].floatValue());
				// Moves to the next line the same way T* does, and only after the word and
				// character spacing are set.
				state.textMoveTo(state.getLineX(), state.getLineY() - state.getLeading());
				out.updateWordSpace(state);
				out.updateCharSpace(state);
				OutputDev.updateTextPos();
				OutputDev.beginStringOp();
				doShowText(((PDFString)args[2].obj).getString());
				OutputDev.endStringOp();
			    }
			}
			break;
		    case '\'':
			if ((numArgs == 1)
				&& (args[0].type == 6)) {
			    if (state.getFont() == null) {
				PDFError.error(getPos(),
					"No font in move/show");
			    } else {
				if (fontChanged) {
				    out.updateFont(state);
				    fontChanged = false;
				}
				state.textMoveTo(state.getLineX(), state.getLineY() - state.getLeading());
				OutputDev.updateTextPos();
				OutputDev.beginStringOp();
				doShowText(((PDFString)args[0].obj).getString());
				OutputDev.endStringOp();
			    }
			}
			break;
		    case 'B':
			if (state.isCurPt()) {
			    if (state.isPath()) {
				final boolean fillPattern = state.getFillColorSpace().getMode() == 10;
				final boolean strokePattern = state.getStrokeColorSpace().getMode() == 10;
				final GfxRGB rgbFill = state.getFillRGB();
				final GfxRGB rgbStroke = state.getStrokeRGB();
				// When either side is in color space mode 10 or the fill and stroke RGB differ,
				// fill and stroke are drawn separately. When both are the same solid color, a
				// single fillStroke call draws them together.
				if (fillPattern || strokePattern || (rgbFill.r != rgbStroke.r || rgbFill.g != rgbStroke.g || rgbFill.b != rgbStroke.b)) {
				    if (fillPattern) {
					doPatternFill(false);
				    } else {
					out.fill(state, true);
				    }
				    if (strokePattern) {
					doPatternStroke();
				    } else {
					out.stroke(state);
				    }
				} else {
				    out.fillStroke(state, true);
				}
			    }
			    doEndPath();
			}
			break;
		    case 'G':
			if ((numArgs == 1)
				&& ((args[0].type == 1) || (args[0].type == 2))) {
			    state.setStrokePattern(null);
			    state
				    .setStrokeColorSpace(new GfxDeviceGrayColorSpace());
			    out.updateStrokeColorSpace(state);
			    final GfxColor temp = new GfxColor();
			    temp.c[0] = GfxColor.dblToCol(args[0]
				    .doubleValue());
			    state.setStrokeColor(temp);
			    OutputDev.updateStrokeColor();
			}
			break;
		    case 'J':
			if ((numArgs == 1)
				&& (args[0].type == 1)) {
			    state.setLineCap(args[0].intValue());
			    OutputDev.updateLineCap();
			}
			break;
		    case 'K':
			if ((numArgs == 4) && allNumeric(args, 4)) {
			    state.setStrokePattern(null);
			    state
				    .setStrokeColorSpace(new GfxDeviceCMYKColorSpace());
			    out.updateStrokeColorSpace(state);
			    final GfxColor colorK = new GfxColor();
			    for (int i = 0; i < 4; i += 1) {
				colorK.c[i] = GfxColor.dblToCol(args[i]
					.doubleValue());
			    }
			    state.setStrokeColor(colorK);
			    OutputDev.updateStrokeColor();
			}
			break;
		    case 'M':
			if ((numArgs == 1)
				&& ((args[0].type == 1) || (args[0].type == 2))) {
			    state.setMiterLimit(args[0].floatValue());
			    OutputDev.updateMiterLimit();
			}
			break;
		    case 'Q':
			restoreState();
			break;
		    case 'S':
			if (state.isCurPt()) {
			    if (state.isPath()) {
				// A stroke in color space mode 10 is drawn in black (0, 0, 0) here, unlike s, b
				// and B, which call doPatternStroke.
				if (state.getStrokeColorSpace().getMode() == 10) {
				    out.stroke(state, new GfxRGB(0, 0, 0));
				} else {
				    out.stroke(state);
				}
			    }
			    doEndPath();
			}
			break;
		    case 'W':
			// Only records the clip mode (1 here, 2 for W*). Nothing is drawn by this operator.
			clip = 1;
			break;
		    case 'b':
			if (state.isCurPt()) {
			    if (state.isPath()) {
				state.closePath();
				final boolean fillPattern = state.getFillColorSpace().getMode() == 10;
				final boolean strokePattern = state.getStrokeColorSpace().getMode() == 10;
				final GfxRGB rgbFill = state.getFillRGB();
				final GfxRGB rgbStroke = state.getStrokeRGB();
				if (fillPattern || strokePattern || (rgbFill.r != rgbStroke.r || rgbFill.g != rgbStroke.g || rgbFill.b != rgbStroke.b)) {
				    if (fillPattern) {
					doPatternFill(false);
				    } else {
					out.fill(state, true);
				    }
				    if (strokePattern) {
					doPatternStroke();
				    } else {
					out.stroke(state);
				    }
				} else {
				    out.fillStroke(state, true);
				}
			    }
			    doEndPath();
			}
			break;
		    case 'c':
			if (state.isCurPt()) {
			    // c, v and y read floatNum directly and do not check numArgs or the operand types.
			    final float arg0 = args[0].floatNum;
			    final float arg1 = args[1].floatNum;
			    final float arg2 = args[2].floatNum;
			    final float arg3 = args[3].floatNum;
			    final float arg4 = args[4].floatNum;
			    final float arg5 = args[5].floatNum;
			    state.curveTo(arg0, arg1, arg2, arg3, arg4,
				    arg5);
			} else {
			    PDFError.error(getPos(),
				    "No current point in curveto");
			}
			break;
		    case 'd':
			if ((numArgs == 2)
				&& (args[0].type == 7)
				&& ((args[1].type == 1) || (args[1].type == 2))) {
			    final PDFArray darray = (PDFArray) args[0].obj;
			    float[] dash;
			    // An empty dash array becomes null. Entries that are not numbers become 0 and
			    // report an error.
			    if (darray.getLength() == 0) {
				dash = null;
			    } else {
				dash = new float[darray.getLength()];
				for (int i = 0; i < darray.getLength(); ++i) {
				    final Object item = darray.get(i);
				    if (item instanceof Number) {
					// Dash lengths and phase use the same factor of 100 as the line width in w.
					// For example, a dash of [3 2] becomes 300 and 200.
					dash[i] = ((Number) item)
						.floatValue() * 100;
				    } else {
					dash[i] = 0;
					PDFError.error(-1,
						"Bad dash array element");
				    }
				}
			    }
			    state.setLineDash(dash,
				    args[1].floatValue() * 100);
			    OutputDev.updateLineDash();
			}
			break;
		    case 'f':
			if (state.isCurPt()) {
			    if (state.isPath()) {
				// f closes the path before filling it.
				state.closePath();
				if (state.getFillColorSpace().getMode() == 10) {
				    doPatternFill(false);
				} else {
				    out.fill(state, true);
				}
			    }
			    doEndPath();
			}
			break;
		    case 'g':
			if ((numArgs == 1)
				&& ((args[0].type == 1) || (args[0].type == 2))) {
			    state.setFillPattern(null);
			    state
				    .setFillColorSpace(new GfxDeviceGrayColorSpace());
			    out.updateFillColorSpace(state);
			    final GfxColor gc = new GfxColor();
			    gc.c[0] = GfxColor.dblToCol(args[0]
				    .doubleValue());
			    state.setFillColor(gc);
			    OutputDev.updateFillColor();
			}
			break;
		    case 'h':
			if (state.isPath()) {
			    state.closePath();
			} else {
			    PDFError.error(getPos(),
				    "No current point in closepath");
			}
			break;
		    case 'i':
			if ((numArgs == 1)
				&& ((args[0].type == 1) || (args[0].type == 2))) {
			    state.setFlatness(args[0].intValue());
			    OutputDev.updateFlatness();
			}
			break;
		    case 'j':
			if ((numArgs == 1)
				&& ((args[0].type == 1) || (args[0].type == 2))) {
			    state.setLineJoin(args[0].intValue());
			    OutputDev.updateLineJoin();
			}
			break;
		    case 'k':
			if ((numArgs == 4) && allNumeric(args, 4)) {
			    state.setFillPattern(null);
			    state
				    .setFillColorSpace(new GfxDeviceCMYKColorSpace());
			    out.updateFillColorSpace(state);
			    final GfxColor colork = new GfxColor();
			    for (int i = 0; i < 4; i += 1) {
				colork.c[i] = GfxColor.dblToCol(args[i]
					.doubleValue());
			    }
			    state.setFillColor(colork);
			    OutputDev.updateFillColor();
			}
			break;
		    case 'l':
			if ((numArgs == 2)
				&& ((args[0].type == 1) || (args[0].type == 2))
				&& ((args[1].type == 1) || (args[1].type == 2))) {
			    if (state.isCurPt()) {
				final float arg0 = args[0].floatNum;
				final float arg1 = args[1].floatNum;
				state.lineTo(arg0, arg1);
			    } else {
				PDFError.error(getPos(),
					"No current point in lineto");
			    }
			}
			break;
		    case 'm':
			if ((numArgs == 2)
				&& ((args[0].type == 1) || (args[0].type == 2))
				&& ((args[1].type == 1) || (args[1].type == 2))) {
			    final float arg0 = args[0].floatNum;
			    final float arg1 = args[1].floatNum;
			    state.moveTo(arg0, arg1);
			}
			break;
		    case 'n':
			doEndPath();
			break;
		    case 'q':
			saveState();
			break;
		    case 's':
			if (state.isCurPt()) {
			    if (state.isPath()) {
				state.closePath();
				if (state.getStrokeColorSpace().getMode() == 10) {
				    doPatternStroke();
				} else {
				    out.stroke(state);
				}
			    }
			    doEndPath();
			}
			break;
		    case 'v':
			if (state.isCurPt()) {
			    // v takes the current point as the first control point.
			    final float c1x = state.getCurX();
			    final float c1y = state.getCurY();
			    final float c2x = args[0].floatNum;
			    final float c2y = args[1].floatNum;
			    final float x = args[2].floatNum;
			    final float y = args[3].floatNum;
			    state.curveTo(c1x, c1y, c2x, c2y, x, y);
			} else {
			    PDFError.error(getPos(),
				    "No current point in curveto1");
			}
			break;
		    case 'w':
			if ((numArgs == 1)
				&& ((args[0].type == 1) || (args[0].type == 2))) {
			    state.setLineWidth(args[0].floatNum * 100);
			    OutputDev.updateLineWidth();
			}
			break;
		    case 'y':
			if (state.isCurPt()) {
			    final float c1x = args[0].floatNum;
			    final float c1y = args[1].floatNum;
			    final float c2x = args[2].floatNum;
			    final float c2y = args[3].floatNum;
			    // y uses the end point as the second control point as well.
			    state.curveTo(c1x, c1y, c2x, c2y, c2x, c2y);
			} else {
			    PDFError.error(getPos(),
				    "No current point in curveto2");
			}
			break;
		    }
		} else if (cmd.length() == 2) {
		    final char c0 = cmd.charAt(0);
		    final char c1 = cmd.charAt(1);
		    switch (c0) {
		    case 'B':
			if (c1 == 'T') {
			    // BT resets the text matrix to identity and the text position to the origin.
			    state.setTextMat(1, 0, 0, 1, 0, 0);
			    state.textMoveTo(0, 0);
			    out.updateTextMat(state);
			    OutputDev.updateTextPos();
			    fontChanged = true;
			} else if (c1 == '*') {
			    if (state.isCurPt()) {
				if (state.isPath()) {
				    final boolean fillPattern = state.getFillColorSpace().getMode() == 10;
				    final boolean strokePattern = state.getStrokeColorSpace().getMode() == 10;
				    final GfxRGB rgbFill = state.getFillRGB();
				    final GfxRGB rgbStroke = state.getStrokeRGB();
				    if (fillPattern || strokePattern || (rgbFill.r != rgbStroke.r || rgbFill.g != rgbStroke.g || rgbFill.b != rgbStroke.b)) {
					if (state.getFillColorSpace().getMode() == 10) {
					    doPatternFill(true);
					} else {
					    out.eoFill(state, true);
					}
					if (state.getStrokeColorSpace().getMode() == 10) {
					    doPatternStroke();
					} else {
					    out.stroke(state);
					}
				    } else {
					out.eoFillStroke(state, true);
				    }
				}
				doEndPath();
			    }
			} else if (c1 == 'I') {
			    final PDFDict dict = new PDFDict(
				    xref);
			    final PDFObject obj2 = new PDFObject();
			    parser.getObj(obj2);
			    // Reads key/value pairs up to the ID operator or the end of the stream. A key that
			    // is not a name is reported and skipped, and a value of type 12 or 13 ends the
			    // dictionary early.
			    while ((obj2.type != 5 || obj2.obj != "ID")
				    && obj2.type != 12) {
				if (obj2.type != 4) {
				    PDFError.error(getPos(),
					    "Inline image dictionary key must be a name object");
				} else {
				    final String key = (String) obj2.obj;
				    parser.getObj(obj2);
				    if (obj2.type == 12
					    || obj2.type == 13) {
					break;
				    }
				    dict.add(key, obj2);
				}
				parser.getObj(obj2);
			    }
			    PDFStream str;
			    if (obj2.type == 12) {
				PDFError.error(getPos(),
					"End of file in inline image");
				str = null;
			    } else {
				final ByteArrayOutputStream out0 = new ByteArrayOutputStream(
					1024);
				final Lexer lex = parser.lexer;
				// last byte written, used to find the "EI" that ends the data
				int prev = 0;
				// c is the byte at hand and c2 the byte after it, so the pair can be tested for
				// "EI" directly.
				int c = lex.getRawChar();
				int c2 = lex.getRawChar();
				int numChars = 0;
				while (c2 != -1) {
				    // EI counts as the end of the image only when a whitespace byte follows it.
				    // That whitespace must be preceded by whitespace before EI, or followed by
				    // more whitespace or by 'Q'. Otherwise EI is part of the image data.
				    if (c == 'E' && c2 == 'I'
					    && Lexer.isSpace(lex.lookRawChar())) {
					if (Lexer.isSpace(prev))
					    break;
					c = lex.getRawChar();
					final int c3 = lex.lookRawChar();
					if (Lexer.isSpace(c3) || c3 == 'Q')
					    break;
					// A false match writes 'E' here and 'I' through c2 below, keeping the
					// whitespace after it in c as the next byte at hand.
					out0.write('E');
					++numChars;
				    } else {
					// The swap moves the byte at hand into c2 so it is written, and keeps the
					// following byte in c.
					final int tmp = c2;
					c2 = c;
					c = tmp;
				    }
				    out0.write((byte) c2);
				    ++numChars;
				    prev = c2;
				    c2 = lex.getRawChar();
				}
				final byte[] bytes = out0.toByteArray();
				str = new MemStream(bytes, 0, numChars - 1,
					dict).addFilters(dict);
			    }
			    if (str != null) {
				// Small images are counted before doImage draws them.
				if (OutputDev.isSmallTransform(state)) {
				    this.out.incNumSmallImages();
				}
				this.doImage(null, str, true, true);
				str.close();
			    }
			} else if (c1 == 'X') {
			    // BX/EX nest as a counter. EX never takes it below zero.
			    ++ignoreUndef;
			}
			break;
		    case 'C':
			if ((c1 == 'S') && (numArgs == 1)
				&& (args[0].type == 4)) {
			    state.setStrokePattern(null);
			    // A name with no entry in the resources goes through the name cache, and a
			    // reference goes through the reference cache. Any other object is parsed directly.
			    // The new color space starts from its default color.
			    final Object obj2 = res.lookupColorSpaceNF((String) args[0].obj);
			    GfxColorSpace colorSpace;
			    if (obj2 == null) {
				colorSpace = res.getColorSpaceViaNameCache(args[0].obj);
			    } else if (obj2 instanceof PDFRef) {
				colorSpace = res.getColorSpaceViaRefCache((PDFRef) obj2);
			    } else {
				colorSpace = GfxColorSpace.parse(obj2);
			    }
			    if (colorSpace != null) {
				state.setStrokeColorSpace(colorSpace);
				out.updateStrokeColorSpace(state);
				final GfxColor color = colorSpace.getDefaultColor();
				state.setStrokeColor(color);
				OutputDev.updateStrokeColor();
			    } else {
				PDFError.error(getPos(),
					"Bad color space (fill)");
			    }
			}
			break;
		    case 'D':
			if (c1 == 'o') {
			    if (numArgs == 1
				    && args[0].type == 4) {
				opXObject(args);
			    }
			} else if (c1 == 'P') {
			    if ((numArgs == 1)
				    && (args[0].type != 4)) {
			    }
			}
			break;
		    case 'E':
			if (c1 == 'T') {
			    OutputDev.endTextObject();
			} else if (c1 == 'I') {
			    PDFError.error(getPos(),
				    "Internal: got 'EI' operator");
			} else if (c1 == 'X') {
			    if (ignoreUndef > 0) {
				--ignoreUndef;
			    }
			}
			break;
		    case 'I':
			if (c1 == 'D') {
			    PDFError.error(getPos(),
				    "Internal: got 'ID' operator");
			}
			break;
		    case 'R':
			if (c1 == 'G') {
			    opSetStrokeRGBColor(args);
			}
			break;
		    case 'S':
			if (c1 == 'C') {
			    opSetStrokeColor(args, numArgs);
			}
			break;
		    case 'T':
			switch (c1) {
			case '*': {
			    final float newx = state.getLineX();
			    final float newy = state.getLineY() - state.getLeading();
			    state.textMoveTo(newx, newy);
			    OutputDev.updateTextPos();
			    break;
			}
			case 'D':
			    if ((numArgs == 2)
				    && ((args[0].type == 1) || (args[0].type == 2))
				    && ((args[1].type == 1) || (args[1].type == 2))) {
				final float newx = state.getLineX() + args[0].floatValue();
				final float newy = args[1].floatValue();
				// TD also sets the leading to the negated y offset. For example, 0 -14 TD gives a
				// leading of 14.
				state.setLeading(-newy);
				state.textMoveTo(newx,
					newy + state.getLineY());
				OutputDev.updateTextPos();
			    }
			    break;
			case 'J':
			    if ((numArgs == 1)
				    && (args[0].type == 7)) {
				opShowSpaceText(args, numArgs);
			    }
			    break;
			case 'L':
			    if ((numArgs == 1)
				    && ((args[0].type == 1) || (args[0].type == 2))) {
				state.setLeading(args[0].floatValue());
			    }
			    break;
			case 'c':
			    if ((numArgs == 1)
				    && ((args[0].type == 1) || (args[0].type == 2))) {
				state.setCharSpace(args[0].floatValue());
				out.updateCharSpace(state);
			    }
			    break;
			case 'd':
			    if ((numArgs == 2)
				    && ((args[0].type == 1) || (args[0].type == 2))
				    && ((args[1].type == 1) || (args[1].type == 2))) {
				final float newx = state.getLineX()
					+ args[0].floatValue();
				final float newy = state.getLineY()
					+ args[1].floatValue();
				state.textMoveTo(newx, newy);
				OutputDev.updateTextPos();
			    }
			    break;
			case 'f':
			    if ((numArgs == 2)
				    && (args[0].type == 4)
				    && ((args[1].type == 1) || (args[1].type == 2))) {
				// An unknown font name leaves the current font unchanged.
				final GfxFont font = res.lookupFont((String)args[0].obj);
				if (font != null) {
				    state.setFont(font, args[1].floatValue());
				    fontChanged = true;
				}
			    }
			    break;
			case 'j':
			    if ((numArgs == 1)
				    && (args[0].type == 6)) {
				if (state.getFont() == null) {
				    PDFError.error(getPos(),
					    "No font in show");
				} else {
				    if (fontChanged) {
					out.updateFont(state);
					fontChanged = false;
				    }
				    OutputDev.beginStringOp();
				    doShowText(((PDFString)args[0].obj).getString());
				    OutputDev.endStringOp();
				}
			    }
			    break;
			case 'm':
			    if ((numArgs == 6) && allNumeric(args, 6)) {
				state.setTextMat(args[0].floatValue(), args[1]
					.floatValue(), args[2].floatValue(),
					args[3].floatValue(), args[4]
						.floatValue(), args[5]
						.floatValue());
				state.textMoveTo(0, 0);
				out.updateTextMat(state);
				OutputDev.updateTextPos();
				fontChanged = true;
			    }
			    break;
			case 'r':
			    if ((numArgs == 1)
				    && (args[0].type == 1)) {
				state.setRender(args[0].intValue());
				out.updateRender(state);
			    }
			    break;
			case 's':
			    if ((numArgs == 1)
				    && ((args[0].type == 1) || (args[0].type == 2))) {
				state.setRise(args[0].floatValue());
				out.updateRise(state);
			    }
			    break;
			case 'w':
			    if ((numArgs == 1)
				    && ((args[0].type == 1) || (args[0].type == 2))) {
				state.setWordSpace(args[0].floatValue());
				out.updateWordSpace(state);
			    }
			    break;
			case 'z':
			    if ((numArgs == 1)
				    && ((args[0].type == 1) || (args[0].type == 2))) {
				state.setHorizScaling(args[0].floatValue());
				out.updateHorizScaling(state);
				fontChanged = true;
			    }
			    break;
			}
			break;
		    case 'W':
			if (c1 == '*') {
			    clip = 2;
			}
			break;
		    case 'b':
			if (c1 == '*') {
			    if (state.isCurPt()) {
				if (state.isPath()) {
				    state.closePath();
				    final boolean fillPattern = state.getFillColorSpace().getMode() == 10;
				    final boolean strokePattern = state.getStrokeColorSpace().getMode() == 10;
				    final GfxRGB rgbFill = state.getFillRGB();
				    final GfxRGB rgbStroke = state.getStrokeRGB();
				    if (fillPattern || strokePattern || (rgbFill.r != rgbStroke.r || rgbFill.g != rgbStroke.g || rgbFill.b != rgbStroke.b)) {
					if (state.getFillColorSpace().getMode() == 10) {
					    doPatternFill(true);
					} else {
					    out.eoFill(state, true);
					}
					if (state.getStrokeColorSpace().getMode() == 10) {
					    doPatternStroke();
					} else {
					    out.stroke(state);
					}
				    } else {
					out.eoFillStroke(state, true);
				    }
				}
				doEndPath();
			    }
			}
			break;
		    case 'c':
			if (c1 == 'm') {
			    // cm needs exactly six numbers. Otherwise it is ignored.
			    if ((numArgs != 6) || !allNumeric(args, 6)) {
				break;
			    }
			    final float c0f = args[0].floatValue();
			    final float c1f = args[1].floatValue();
			    final float c2 = args[2].floatValue();
			    final float c3 = args[3].floatValue();
			    final float c4 = args[4].floatValue();
			    final float c5 = args[5].floatValue();
			    state.concatCTM(c0f, c1f, c2, c3, c4, c5);
			    out.updateCTM(state);
			    // A new CTM changes how text maps to the device, so the font is sent again before
			    // the next show.
			    fontChanged = true;
			} else if ((c1 == 's') && (numArgs == 1)
				&& (args[0].type == 4)) {
			    state.setFillPattern(null);
			    final Object obj2 = res.lookupColorSpaceNF((String) args[0].obj);
			    GfxColorSpace colorSpace;
			    if (obj2 == null) {
				colorSpace = res.getColorSpaceViaNameCache(args[0].obj);
			    } else if (obj2 instanceof PDFRef) {
				colorSpace = res.getColorSpaceViaRefCache((PDFRef) obj2);
			    } else {
				colorSpace = GfxColorSpace.parse(obj2);
			    }
			    if (colorSpace != null) {
				state.setFillColorSpace(colorSpace);
				out.updateFillColorSpace(state);
				final GfxColor color = colorSpace.getDefaultColor();
				state.setFillColor(color);
				OutputDev.updateFillColor();
			    } else {
				PDFError.error(getPos(),
					"Bad color space (fill)");
			    }
			}
			break;
		    case 'd':
			if (c1 == '0') {
			    if ((numArgs == 2)
				    && ((args[0].type == 1) || (args[0].type == 2))
				    && ((args[1].type == 1) || (args[1].type == 2))) {
				// The d0/d1 operands are read and then discarded. Only the output callback is
				// made.
				args[0].floatValue();
				args[1].floatValue();
				OutputDev.type3D0();
			    }
			} else if (c1 == '1') {
			    args[0].floatValue();
			    args[1].floatValue();
			    args[2].floatValue();
			    args[3].floatValue();
			    args[4].floatValue();
			    args[5].floatValue();
			    OutputDev.type3D1();
			}
			break;
		    case 'f':
			if (c1 == '*') {
			    opEOFill();
			}
			break;
		    case 'g':
			if (c1 == 's') {
			    if ((numArgs == 1)
				    && (args[0].type == 4)) {
				opSetExtGState(args);
			    }
			}
			break;
		    case 'r':
			if (c1 == 'e') {
			    opRectangle(args);
			} else if (c1 == 'g') {
			    opSetFillRGBColor(args);
			} else if (c1 == 'i') {
			    if ((numArgs == 1)
				    && (args[0].type != 4)) {
			    }
			}
			break;
		    case 's':
			if (c1 == 'c') {
			    opSetFillColor(args, numArgs);
			} else if (c1 == 'h') {
			    if ((numArgs == 1)
				    && (args[0].type == 4)) {
				opShFill(args);
			    }
			}
			break;
		    }
		} else if (cmd.length() == 3) {
		    final char c0 = cmd.charAt(0);
		    final char c1 = cmd.charAt(1);
		    final char c2 = cmd.charAt(2);
		    switch (c0) {
		    case 'B':
			if (c1 == 'D') {
			    if (c2 == 'C') {
				if (numArgs == 1
					&& args[0].type != 4) {
				}
			    }
			}
			break;
		    case 'S':
			if (c1 == 'C') {
			    if (c2 == 'N') {
				opSetStrokeColorN(args, numArgs);
			    }
			}
			break;
		    case 's':
			if (c1 == 'c') {
			    if (c2 == 'n') {
				opSetFillColorN(args, numArgs);
			    }
			}
			break;
		    }
		}
		// Resets after every operator, known or not, so the next object is parsed into args[0].
		numArgs = 0;
		++counter;
		// Cancellation and progress are checked every 20 operators.
		if (counter % 20 == 0) {
		    if (out.cancelled()) {
			aborted = true;
			break;
		    }
		    if (phase2) {
			// Maps lexer progress onto the range 15..100. For example, 40 gives 40*85/100+15 = 49.
			// An update is sent only after a rise of at least 3.
			int progress = parser.lexer.getProgress() * 85 / 100 + 15;
			if (progress >= lastProgress + 3) {
			    out.updateProgress(6, Math.min(100, progress));
			    lastProgress = progress;
			}
			// 객체가 너무 많아 캐시를 줄일 수 없으면 objs를 모두 비우고 로딩 취소
			if (pageNum > 1 && counter > 1000*20 && counter % 100 == 0) {
			    if (!drawWithBitmap) {
				int objsSize = renderOutput.getObjsSize();
				if (objsSize > 2000000 && rm != null) {
				    if (!rm.optimizeCache(objsSize)) {
					renderOutput.clearObjs();
					rm.setLoadPageCancelled(curPage);
					aborted = true;
					break;
				    }
				}
			    }
			}

			// 렌더링되지 않은 객체가 많으면 dump
			if (renderOutput.getObjs().size() - renderOutput.getNumObjsRendered() > 50) {
			    out.dump();
			}
			numArgs = 0;
		    }
		}
	    } else if (numArgs < 32) {
		++numArgs;
	    } else {
		PDFError.error(getPos(),
			"Too many args in content stream");
	    }
	    parser.getObj(args[numArgs], null, 0, 0, 0, 0);
	    obj1 = args[numArgs];
	}
	// A cancelled or aborted page skips finalizing and dumping, and is never marked finished. The
	// parser is closed either way.
	if (!aborted) {
	    if (numArgs > 0) {
		PDFError.error(getPos(), "Leftover args in content stream");
	    }
	    ((RenderOutputDev) out).finalizeLoadingObjs();
	    out.dump();
	    if (rm != null && rm.isFocusPage(curPage) && (drawWithBitmap || isTextPage)) {
		rm.getPageBitmapObj().setFinished(true);
	    }
	}
	parser.close();
	parser = null;
    }
}
