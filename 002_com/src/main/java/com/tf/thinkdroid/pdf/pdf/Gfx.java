package com.tf.thinkdroid.pdf.pdf;
import com.tf.thinkdroid.pdf.render.MarkObj;
import com.tf.thinkdroid.pdf.render.XYRect;

public final class Gfx
{
	/** document */
    private XRef xref;
    /** output device */
    private OutputDev out;
    /** sub-page flag */
    private boolean subPage;
    /** resource stack */
    private GfxResources res;
    /** graphics state */
    private GfxState state;

    /** base matrix */
    private float[] baseMatrix = new float[6];
    /** font change flag */
    private boolean fontChanged;
    /** clip mode: 0 = none, 1 = normal, 2 = even-odd */
    private int clip;
    private int ignoreUndef;
    /** form nesting depth */
    private int formDepth;
    /** parser */
    private Parser parser;

    /** temporary output buffer */
    private char[] textBuffer = new char[1000];

    /** glyph buffer */
    private char[] glyphBuffer = new char[1000];

    /** character x position */
    private float[] xPtsBuffer = new float[1000];

    /** font character buffer */
    private GfxFontChar gfxFontChar = new GfxFontChar();

	/** color deltas */
	private static final int functionColorDelta = GfxColor.dblToCol(1.0 / 64.0);
	private static final int axialColorDelta = GfxColor.dblToCol(1.0 / 64.0);
	private static final int radialColorDelta = GfxColor.dblToCol(1.0 / 64.0);
	private static final int gouraudColorDelta = GfxColor.dblToCol(1.0 / 64.0);
	private static final int patchColorDelta = GfxColor.dblToCol(1.0 / 64.0);

	/**
	 * Constructor
	 * @param xref
	 * @param out
	 * @param pageNum
	 * @param resDict
	 * @param hDPI
	 * @param vDPI
	 * @param mediaBox
	 * @param cropBox
	 * @param rotate
	 */
    Gfx(XRef xref, OutputDev out, int pageNum, PDFDict resDict, int hDPI, int vDPI,
	    PDFRectangle mediaBox, PDFRectangle cropBox, int rotate)
    {
        this.xref = xref;
        this.out = out;
        subPage = false;

        // initialize
        res = new GfxResources(this.xref, resDict, null, this.out, 0, 15);
        state = new GfxState(hDPI, vDPI, mediaBox, rotate, this.out.upsideDown());
        fontChanged = false;
        clip = 0;
        ignoreUndef = 0;

        // set device space
        this.out.startPage(pageNum, state);
        this.out.setDefaultCTM(state.getfloatCTM());
        state.getCTM();
		this.out.updateCTM(state);
        this.out.updateAll(state);
        // The base matrix records the device CTM of the page before any content changes it.
        for (int i = 0; i < 6; ++i) {
		    baseMatrix[i] = state.getfloatCTM()[i];
		}

        // set crop box
        formDepth = 0;
        if (cropBox != null) {
		    // Crop box values are divided by 100 before use; for example, 61200 becomes 612.
		    state.moveTo(cropBox.x1 / 100, cropBox.y1 / 100);
		    state.lineTo(cropBox.x2 / 100, cropBox.y1 / 100);
		    state.lineTo(cropBox.x2 / 100, cropBox.y2 / 100);
		    state.lineTo(cropBox.x1 / 100, cropBox.y2 / 100);
		    state.closePath();
		    state.clip();
			this.out.clip(state);
		    state.clearPath();
		}
    }

    /**
     * Constructor
     * @param xref
     * @param out
     * @param resDict
     * @param box
	 * @param cropBox
     */
    Gfx(XRef xref, OutputDev out, PDFDict resDict, PDFRectangle box,
	    PDFRectangle cropBox)
    {

        this.xref = xref;
        subPage = true;
        res = new GfxResources(this.xref, resDict, null, null, 0, 0);
        this.out = out;
        // If the output is cancelled, state stays null and baseMatrix stays all zeros.
        if (this.out.cancelled()) {
            return;
        }

        // initialize
        state = new GfxState(72, 72, box, 0, false);
        fontChanged = false;
        clip = 0;
        ignoreUndef = 0;

        // set base matrix
        for (int i = 0; i < 6; ++i) {
		    baseMatrix[i] = state.getfloatCTM()[i];
		}
        formDepth = 0;
    }

    /**
     * Fill an axial shading.
     * @param shading
     */
    private void doAxialShFill(GfxAxialShading shading)
    {
		float xMin, yMin, xMax, yMax, x0, y0, x1, y1, dx, dy, mul;
		float t0, t1, tmp, tx, ty, sMin, sMax;
		float ux0, uy0, ux1, uy1, vx0, vy0, vx1, vy1;
		float domain0, domain1;
	    GfxColor color0, color1;
		int ns;
		boolean dxZero, dyZero;
		float[] ts = new float[4];
		float[] tt = new float[257];
		int[] next = new int[257];

        OutputDev.useShadedFills();

        // set up
        GfxBBox bbox = state.getUserClipBBox();
		xMin = bbox.xMin;
		yMin = bbox.yMin;
		xMax = bbox.xMax;
		yMax = bbox.yMax;
		x0 = shading.getCoordX0();
		y0 = shading.getCoordY0();
		x1 = shading.getCoordX1();
		y1 = shading.getCoordY1();
		dx = x1 - x0;
		dy = y1 - y0;
		dxZero = Math.abs(dx) < 0.01;
		dyZero = Math.abs(dy) < 0.01;

		// compute the parameter range covered by the clip box
		if (dxZero && dyZero) {
		    t0 = t1 = 0;
		} else {
		    // mul is 1 / |axis|², so each t is the projection of a clip corner onto the axis. For
		    // an axis from (0,0) to (10,0), a corner at x = 5 gives t = 0.5.
		    mul = 1 / (dx * dx + dy * dy);
		    t1 = ((xMin - x0) * dx + (yMin - y0) * dy) * mul;
		    t0 = ((xMin - x0) * dx + (yMax - y0) * dy) * mul;
		    // The negated test also covers t0 == t1, which collapses the range to one value before
		    // the other two corners widen it.
		    if (!(t0 < t1)) {
		        if (t0 > t1) {
		            tmp = t0;
		            t0 = t1;
		            t1 = tmp;
		        } else {
		            t0 = t1;
		        }
		    }
		    tmp = ((xMax - x0) * dx + (yMin - y0) * dy) * mul;
		    if (tmp < t0) {
		        t0 = tmp;
		    } else if (tmp > t1) {
		        t1 = tmp;
		    }
		    tmp = ((xMax - x0) * dx + (yMax - y0) * dy) * mul;
		    if (tmp < t0) {
		        t0 = tmp;
		    } else if (tmp > t1) {
		        t1 = tmp;
		    }
		    // Unless the shading is extended, t stays within [0, 1], so nothing is painted past
		    // the axis ends.
		    if (t0 < 0 && !shading.getExtend0()) {
		        t0 = 0;
		    }
		    if (t1 > 1 && !shading.getExtend1()) {
		        t1 = 1;
		    }
		}

		// get the function domain
		domain0 = shading.getDomain0();
		domain1 = shading.getDomain1();

		ns = shading.getColorSpace().getNComps();

		// set up the coordinate indexes
		tt[0] = t0;
		next[0] = 128;
		tt[128] = 0.5F * (t0 + t1);
		next[128] = 256;
		tt[256] = t1;

		// get the first color
		color0 = shading.getColor(t0 < 0 ? domain0 : t0 > 1 ? domain1 : (domain1 - domain0) * t0 + domain0);

		// compute the end points of the first edge, perpendicular to the shading axis
		tx = x0 + t0 * dx;
		ty = y0 + t0 * dy;
		// The edge at parameter t runs perpendicular to the axis through (tx - s*dy, ty + s*dx).
		// sMin and sMax bound the part of that edge that lies over the clip box.
		if (dxZero && dyZero) {
		    sMax = 0;
		    sMin = 0;
		} else if (dxZero) {
		    sMax = (xMin - tx) / -dy;
		    sMin = (xMax - tx) / -dy;
		    if (!(sMax > sMin)) {
		        tmp = sMin;
		        sMin = sMax;
		        sMax = tmp;
		    }
		} else if (!dyZero) {
		    ts[0] = (yMin - ty) / dx;
		    ts[1] = (yMax - ty) / dx;
		    ts[2] = (xMin - tx) / -dy;
		    ts[3] = (xMax - tx) / -dy;
		    // sort the four values
		    for (int m = 0; m < 3; ++m) {
		        int k = m;
		        for (int n = m + 1; n < 4; ++n) {
		            if (ts[n] < ts[k]) {
		                k = n;
		            }
		        }
		        tmp = ts[m];
		        ts[m] = ts[k];
		        ts[k] = tmp;
		    }
		    // Of the four crossings with the clip box lines, the middle two bound the segment
		    // inside the box.
		    sMin = ts[1];
		    sMax = ts[2];
		} else {
		    sMax = (yMin - ty) / dx;
		    sMin = (yMax - ty) / dx;
		    if (!(sMax > sMin)) {
		        tmp = sMin;
		        sMin = sMax;
		        sMax = tmp;
		    }
		}
		uy0 = ty + sMin * dx;
		ux0 = tx - sMin * dy;
		vy0 = ty + sMax * dx;
		vx0 = tx - sMax * dy;

		// loop over partitions
		int i = 0;
		color1 = null;
		while (i < 256) {
		    int j;
		    int k;
		    // bisect until the color difference is small enough
		    for (j = next[i]; j > i + 1; j = k) {
		        color1 = shading.getColor(tt[j] < 0 ? domain0
		                : tt[j] > 1 ? domain1 : (domain1 - domain0) * tt[j] + domain0);
		        int c;
		        // The loop stops at the first component that differs by more than axialColorDelta.
		        // Reaching c == ns means every component is close enough.
		        for (c = 0; c < ns && Math.abs(color1.c[c] - color0.c[c]) <= axialColorDelta; ++c) ;
		        if (c == ns) {
		            break;
		        }
		        k = (i + j) / 2;
		        tt[k] = 0.5F * (tt[i] + tt[j]);
		        next[i] = k;
		        next[k] = j;
		    }

		    // use the average of the two colors
		    for (int c = 0; c < ns; ++c) {
		        // Each partition is filled with the mean of its start and end colours.
		        color0.c[c] = (color0.c[c] + color1.c[c]) / 2;
		    }

		    // compute the end points of the edge at the end of this partition
		    tx = x0 + tt[j] * dx;
		    ty = y0 + tt[j] * dy;
		    if (dxZero && dyZero) {
		        sMax = 0;
		        sMin = 0;
		    } else if (dxZero) {
		        sMax = (xMin - tx) / -dy;
		        sMin = (xMax - tx) / -dy;
		        if (!(sMax > sMin)) {
		            tmp = sMin;
		            sMin = sMax;
		            sMax = tmp;
		        }
		    } else if (!dyZero) {
		        ts[0] = (yMin - ty) / dx;
		        ts[1] = (yMax - ty) / dx;
		        ts[2] = (xMin - tx) / -dy;
		        ts[3] = (xMax - tx) / -dy;
		        // sort the four values
		        for (int m = 0; m < 3; ++m) {
		            int p = m;
		            for (int n = m + 1; n < 4; ++n) {
		                if (ts[n] < ts[p]) {
		                    p = n;
		                }
		            }
		            tmp = ts[m];
		            ts[m] = ts[p];
		            ts[p] = tmp;
		        }
		        sMin = ts[1];
		        sMax = ts[2];
		    } else {
		        sMax = (yMin - ty) / dx;
		        sMin = (yMax - ty) / dx;
		        if (!(sMax > sMin)) {
		            tmp = sMin;
		            sMin = sMax;
		            sMax = tmp;
		        }
		    }
		    ux1 = tx - sMin * dy;
		    uy1 = ty + sMin * dx;
		    vx1 = tx - sMax * dy;
		    vy1 = ty + sMax * dx;

		    // render the current partition
		    state.setFillColor(color0);
		    OutputDev.updateFillColor();
		    state.moveTo(ux0, uy0);
		    state.lineTo(vx0, vy0);
		    state.lineTo(vx1, vy1);
		    state.lineTo(ux1, uy1);
		    state.closePath();
		    out.fill(state, false);
		    state.clearPath();

		    // next partition
		    i = next[i];
		    color0 = color1;
		    vy0 = vy1;
		    vx0 = vx1;
		    uy0 = uy1;
		    ux0 = ux1;
		}
    }

    /**
     * Do end path.
     */
    private void doEndPath()
    {
        // A pending clip is applied only when a path exists. clip is reset either way, so it never
        // carries over to the next path.
        if (state.isCurPt() && clip != 0) {
		    state.clip();
		    if (clip == 1) {
		        out.clip(state);
		    } else if (clip == 2) {
			    out.eoClip(state);
		    }
		}
		clip = 0;
		state.clearPath();
    }

    /**
     * Do form.
     * @param str
     */
    private void doForm(PDFStream str)
    {
	    float[] matrix;
	    float[] bbox;
	    Object attr, obj;

        // check for excessive recursion
        if (formDepth > 20) {
            return;
        }

        // get stream dictionary
        PDFDict dict = str.getDict();

        // check form type
        attr = dict.lookup("/FormType");
        // A missing FormType is accepted, and so is a FormType of 1.
        if (!(attr == null || ((attr instanceof Number)
			       && ((Number)attr).floatValue() == 1) || (attr instanceof Integer
								    && ((Integer)attr).intValue() == 1))) {
		PDFError.error(getPos(), "Unknown form type");
		return;
        }

        // bounding box
        attr = dict.lookup("/BBox");
        // The BBox must be an array of exactly four numbers, or the form is skipped.
        if (attr instanceof PDFArray && ((PDFArray)attr).v.size() == 4) {
		    matrix = new float[6];
	            bbox = new float[4];
    	for (int i = 0; i < 4; ++i) {
		        obj = ((PDFArray)attr).get(i);
		        if (!(obj instanceof Number)) {
			    PDFError.error(getPos(), "Bad form bounding box");
				return;
		        }
		        bbox[i] = ((Number)obj).floatValue();
		    }
        } else {
		    PDFError.error(getPos(), "Bad form bounding box");
	    	    return;
		}

	    // matrix
	    attr = dict.lookup("/Matrix");
	    if (attr instanceof PDFArray && ((PDFArray)attr).v.size() == 6) {
		for (int i = 0; i < 6; ++i) {
		    obj = ((PDFArray)attr).get(i);
		    if (!(obj instanceof Number)) {
				PDFError.error(getPos(), "Bad form bounding box");
				return;
			}

		    matrix[i] = ((Number)obj).floatValue();
	        }
	    } else {
	        // Without a valid Matrix, the identity is used.
	        matrix[0] = 1; matrix[1] = 0;
		matrix[2] = 0; matrix[3] = 1;
		matrix[4] = 0; matrix[5] = 0;
	    }
	    // resources
	    attr = dict.lookup("/Resources");
	    PDFDict resDict = attr instanceof PDFDict ? (PDFDict) attr : null;

	    GfxColorSpace blendingColorSpace = null;
	    boolean isolated = false, knockout = false;
	    boolean transpGroup = false;

	    // check for a transparency group
	    attr = dict.lookup("/Group");
	    if (attr instanceof PDFDict && ((PDFDict)attr).lookup("/S") == "/Transparency") {
		transpGroup = true;
		PDFDict groupDict = (PDFDict)attr;
		obj = groupDict.lookup("/CS");
		if (obj != null) {
		    blendingColorSpace = GfxColorSpace.parse(obj);
		}
		obj = groupDict.lookup("/I");
		if (obj instanceof Boolean) {
		    isolated = ((Boolean)obj).booleanValue();
		}
		obj = groupDict.lookup("/K");
		if (obj instanceof Boolean) {
		    knockout = ((Boolean)obj).booleanValue();
		}
	    }

	    // formDepth is raised before the marks, so both the opening and closing MarkObj carry this
	    // form's nesting level.
	    ++formDepth;

	    // draw it
		RenderOutputDev o = (RenderOutputDev)out;
		// The wide rectangle with true opens a loading mark around the form's output. The matching
		// false mark closes it.
		o.addLoadingObj(new MarkObj(new XYRect(-100000, -100000, 200000, 200000), true, formDepth));
	    doForm1(str, resDict, matrix, bbox,
		transpGroup, false, blendingColorSpace,
		isolated, knockout, false, null, null);
			o = (RenderOutputDev)out;
			o.addLoadingObj(new MarkObj(new XYRect(-100000, -100000, 200000, 200000), false, formDepth));

		--formDepth;
    }

    private void doForm1(PDFStream str, PDFDict resDict,
		float[] matrix, float[] bbox,
		boolean transpGroup, boolean softMask, GfxColorSpace blendingColorSpace,
		boolean isolated, boolean knockout,
		boolean alpha, Function transferFunc, GfxColor backdropColor)
	{
	    float[] oldBaseMatrix = new float[6];
        Parser parser = null;

        // Form resources are chained onto the current ones and removed again through res.next
        // after drawing.
        res = new GfxResources(xref, resDict, res, out, 0, 0);
        saveState();
        state.clearPath();
		((RenderOutputDev)out).finalizeLoadingObjs();

        parser = this.parser;

        // set form transformation matrix
        state.concatCTM(matrix[0], matrix[1], matrix[2], matrix[3], matrix[4], matrix[5]);
		out.updateCTM(state);

        // clip to bbox
        state.moveTo(bbox[0], bbox[1]);
        state.lineTo(bbox[2], bbox[1]);
        state.lineTo(bbox[2], bbox[3]);
        state.lineTo(bbox[0], bbox[3]);
        state.closePath();
        state.clip();
		out.clip(state);
        state.clearPath();

	    // A group starts with normal blend mode and full opacity, so its contents draw unmodified.
	    // Those settings are applied once, when the group is composited.
	    if (transpGroup || softMask) {
			if (!(state.getBlendMode() == 0)) {
		        state.setBlendMode(0);
				OutputDev.updateBlendMode();
		}
			if (!(state.getFillOpacity() == 1)) {
		        state.setFillOpacity(1);
				OutputDev.updateFillOpacity();
		}
			if (!(state.getStrokeOpacity() == 1)) {
		        state.setStrokeOpacity(1);
				OutputDev.updateStrokeOpacity();
		}
			out.clearSoftMask();
			out.beginTransparencyGroup(isolated, knockout, softMask);
	    }

        // set new base matrix
        for (int i = 0; i < 6; ++i) {
	    oldBaseMatrix[i] = baseMatrix[i];
	baseMatrix[i] = state.getfloatCTM()[i];
	}

	    display(str, false);

	    if (transpGroup || softMask) {
			out.endTransparencyGroup();
	    }

	    for (int i = 0; i < 6; ++i) {
			baseMatrix[i] = oldBaseMatrix[i];
	    }
        // Restores the parser that was current before display ran.
        this.parser = parser;

        restoreState();
        res = res.next;

	    // The group or soft mask is finished after restoreState, so it is composited with the
	    // outer graphics state.
	    if (softMask) {
			out.setSoftMask();
	    } else if (transpGroup) {
			out.paintTransparencyGroup(state);
	    }

	}

    private void doFunctionShFill(GfxFunctionShading shading)
	{
		float x0, y0, x1, y1, x, y;
		float domainX0, domainY0, domainX1, domainY1;
		GfxColor[] colors = new GfxColor[4];

        OutputDev.useShadedFills();

        // get the domain
        domainX0 = shading.getDomainX0();
        domainY0 = shading.getDomainY0();
        domainX1 = shading.getDomainX1();
        domainY1 = shading.getDomainY1();

        float[]	ctm =	state.getfloatCTM();

        // ctm 역변환
		float []invctm = new float[6];

    	// A singular CTM makes invDet infinite, and the bounds below become non-finite.
    	float invDet = 1.0F / (ctm[0] * ctm[3] - ctm[1] * ctm[2]);

		invctm[0] =  ctm[3] * invDet;
		invctm[1] = -ctm[1] * invDet;
		invctm[2] = -ctm[2] * invDet;
		invctm[3] =  ctm[0] * invDet;
		invctm[4] = (ctm[2] * ctm[5] - ctm[3] * ctm[4]) * invDet;
		invctm[5] = (ctm[1] * ctm[4] - ctm[5] * ctm[0]) * invDet;

        // compute bounding box in shading space
        GfxBBox clipBBox = state.getClipBBox();

        // The four clip box corners are mapped into shading space, and their min and max form the
        // shading-space bounding box.
        x0 = x1 = clipBBox.xMin * invctm[0] + clipBBox.yMin * invctm[2] + invctm[4];
        y0 = y1 = clipBBox.xMin * invctm[1] + clipBBox.yMin * invctm[3] + invctm[5];

        x = clipBBox.xMin * invctm[0] + clipBBox.yMax * invctm[2] + invctm[4];
        y = clipBBox.xMin * invctm[1] + clipBBox.yMax * invctm[3] + invctm[5];
        if(x < x0) x0 = x;
        else if(x > x1) x1 = x;
        if(y < y0) y0 = y;
        else if(y > y1) y1 = y;

        x = clipBBox.xMax * invctm[0] + clipBBox.yMin * invctm[2] + invctm[4];
        y = clipBBox.xMax * invctm[1] + clipBBox.yMin * invctm[3] + invctm[5];
        if(x < x0) x0 = x;
        else if(x > x1) x1 = x;
        if(y < y0) y0 = y;
        else if(y > y1) y1 = y;

        x = clipBBox.xMax * invctm[0] + clipBBox.yMax * invctm[2] + invctm[4];
        y = clipBBox.xMax * invctm[1] + clipBBox.yMax * invctm[3] + invctm[5];
        if(x < x0) x0 = x;
        else if(x > x1) x1 = x;
        if(y < y0) y0 = y;
        else if(y > y1) y1 = y;

        // clip to domain
		if (!(domainX0 < x0)) {
		    x0 = domainX0;
		}
		if (!(domainX1 > x1)) {
		    x1 = domainX1;
		}
		if (!(domainY0 < y0)) {
		    y0 = domainY0;
		}
		if (!(domainY1 > y1)) {
		    y1 = domainY1;
		}

		colors[0] = shading.getColor(x0, y0);
		colors[1] = shading.getColor(x0, y1);
		colors[2] = shading.getColor(x1, y0);
		colors[3] = shading.getColor(x1, y1);
	    doFunctionShFill1(shading, x0, y0, x1, y1,
			      colors, 0);
	}
}
