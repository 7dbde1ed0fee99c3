package com.tf.thinkdroid.pdf.pdf;
import com.tf.thinkdroid.pdf.render.MarkObj;
import com.tf.thinkdroid.pdf.render.XYRect;
import com.tf.thinkdroid.pdf.render.ImageObj;
import android.graphics.Path;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.TextObj;
import java.util.Enumeration;
import java.util.Vector;
import android.graphics.Bitmap;
import com.tf.thinkdroid.pdf.render.EncodedImage;
import com.tf.thinkdroid.pdf.render.RenderComps;
import java.io.ByteArrayOutputStream;

/**
 * Renders page content onto an OutputDev, drawing against the current GfxState and resolving names
 * through the GfxResources stack.
 */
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
	} // current graphics state

    /** Recursively subdivides a function-based shading and fills each cell with one color. */
    private void doFunctionShFill1(GfxFunctionShading shading, float x0,
                                   float y0, float x1, float y1, GfxColor[] colors, int depth) {

        // Affine matrix from shading space to user space: x' = x*m[0] + y*m[2] + m[4], y' = x*m[1]
        // + y*m[3] + m[5].
        float[] matrix = shading.getMatrix();
        float xm, ym;
        // One array is refilled for all four children. This works because each recursive call
        // returns before the array is overwritten, and the callee copies what it needs into its
        // own array.
        GfxColor[] colors1 = new GfxColor[4];
        int nComps = shading.getColorSpace().getNComps();
        // stop subdividing once neighbouring corner colors are close enough
        int i;
        // i reaches 4 only when every checked pair of corners is within functionColorDelta in
        // every component. Any larger difference breaks out early with i < 4.
        for (i = 0; i < 4; i++) {
            int j;
            for (j = 0; j < nComps; j++) {
                // `i + 1 & 3` parses as `(i + 1) & 3`, so corner 3 is compared with corner 0. The
                // pairs checked are 0-1, 1-2, 2-3 and 3-0.
                if (Math.abs(
                        colors[i].c[j] - colors[i + 1 & 3].c[j])
                        > functionColorDelta)
                    break;
            }
            if (j < nComps)
                break;
        }

        xm = (x0 + x1) * 0.5F;
        ym = (y0 + y1) * 0.5F;
        // A cell is filled when its corners agree, but never at depth 0, so the whole rectangle is
        // always split at least once. Depth 5 forces a fill, which caps the output at 4^5 = 1024
        // cells.
        if ((i == 4 && depth > 0) || depth == 5) {
            // The cell takes the shading's color at its center, not an average of the corners.
            GfxColor color = shading.getColor(xm, ym);
            state.setFillColor(color);
            out.updateFillColor();
            // Corners go (x0,y0), (x1,y0), (x1,y1), (x0,y1), each mapped through the shading
            // matrix.
            state.moveTo(x0 * matrix[0] + y0 * matrix[2] + matrix[4], x0
                    * matrix[1] + y0 * matrix[3] + matrix[5]);
            state.lineTo(x1 * matrix[0] + y0 * matrix[2] + matrix[4], x1
                    * matrix[1] + y0 * matrix[3] + matrix[5]);
            state.lineTo(x1 * matrix[0] + y1 * matrix[2] + matrix[4], x1
                    * matrix[1] + y1 * matrix[3] + matrix[5]);
            state.lineTo(x0 * matrix[0] + y1 * matrix[2] + matrix[4], x0
                    * matrix[1] + y1 * matrix[3] + matrix[5]);
            state.closePath();
            out.fill(state, true);
            // Clears the path so the next cell's moveTo starts a fresh path instead of extending
            // this one.
            state.clearPath();
        } else {
            GfxColor colorLeft = shading.getColor(x0, ym);
            GfxColor colorRight = shading.getColor(x1, ym);
            GfxColor colorBottom = shading.getColor(xm, y0);
            GfxColor colorTop = shading.getColor(xm, y1);
            GfxColor colorMid = shading.getColor(xm, ym);
            // Corner order is 0=(x0,y0), 1=(x0,y1), 2=(x1,y0), 3=(x1,y1). Each child reuses one
            // parent corner and takes the rest from the edge midpoints and the center.
            colors1[0] = colors[0];
            colors1[1] = colorLeft;
            colors1[2] = colorBottom;
            colors1[3] = colorMid;
            doFunctionShFill1(shading, x0, y0, xm, ym, colors1, depth + 1);
            colors1[0] = colorLeft;
            colors1[1] = colors[1];
            colors1[2] = colorMid;
            colors1[3] = colorTop;
            doFunctionShFill1(shading, x0, ym, xm, y1, colors1, depth + 1);
            colors1[0] = colorBottom;
            colors1[1] = colorMid;
            colors1[2] = colors[2];
            colors1[3] = colorRight;
            doFunctionShFill1(shading, xm, y0, x1, ym, colors1, depth + 1);
            colors1[0] = colorMid;
            colors1[1] = colorTop;
            colors1[2] = colorRight;
            colors1[3] = colors[3];
            doFunctionShFill1(shading, xm, ym, x1, y1, colors1, depth + 1);
        }
    }

    /**
     * Fills each triangle with its three vertex colors, starting at subdivision depth 0.
     */
    private void doGouraudTriangleShFill(GfxGouraudTriangleShading shading) {
        int i;

        for (i = 0; i < shading.getNTriangles(); ++i) {
            // Checked once per triangle, so a cancel skips all remaining triangles.
            if (out.cancelled()) {
                break;
            }
            gouraudFillTriangle(shading.getTriangleX(i, 0), shading
                    .getTriangleY(i, 0),
                    shading.getTriangleColor(i, 0), shading
                            .getTriangleX(i, 1), shading.getTriangleY(i,
                            1), shading.getTriangleColor(i, 1), shading
                            .getTriangleX(i, 2), shading.getTriangleY(
                            i, 2), shading.getTriangleColor(i, 2),
                    shading.getColorSpace().getNComps(), 0);
        }
    }

    /**
     * Reads the image dictionary and dispatches to the output device for a stencil, soft-masked,
     * masked or plain image. Any malformed parameter is reported and null is returned without
     * drawing.
     */
    private ImageObj doImage(Object ref, PDFStream str,
                                           boolean inlineImg, boolean interpolate) {

        ImageObj imageObj;

        Object obj1;
        GfxImageColorMap colorMap;
        int[] maskColors = new int[64];
        int width, height;
        boolean mask;
        GfxColorSpace colorSpace;
        PDFStream maskStr;
        boolean haveSoftMask;
        boolean haveColorKeyMask;
        boolean haveExplicitMask;
        int maskWidth, maskHeight;
        boolean maskInvert;
        GfxColorSpace maskColorSpace;
        GfxImageColorMap maskColorMap;

        PDFStream.ImageParams imageParams = str.getImageParams();

        // get stream dict
        PDFDict dict = str.getDict();

        // get size
        Object o = dict.lookup("/Width");
        // The abbreviated key is tried only when the full key is absent.
        if (o == null) {
            o = dict.lookup("/W");
        }
        if (!(o instanceof Integer)) {
            PDFError.error(getPos(), "Bad image parameters");
            return null;
        }
        width = ((Integer)o).intValue();
        o = dict.lookup("/Height");
        if (o == null) {
            o = dict.lookup("/H");
        }
        if (!(o instanceof Integer)) {
            PDFError.error(getPos(), "Bad image parameters");
            return null;
        }
        height = ((Integer)o).intValue();

        // image (stencil) mask
        o = dict.lookup("/ImageMask");
        if (o == null) {
            o = dict.lookup("/IM");
        }
        if (o instanceof Boolean) {
            mask = ((Boolean)o).booleanValue();
        } else if (o != null) {
            PDFError.error(getPos(), "Bad image parameters");
            return null;
        } else {
            mask = false;
        }

        // bits per component
        int bits;
        // A nonzero bit depth from the stream's image parameters overrides /BitsPerComponent in
        // the dictionary.
        if (imageParams.bits != 0) {
            bits = imageParams.bits;
        } else {
            o = dict.lookup("/BitsPerComponent");
            if (o == null) {
                o = dict.lookup("/BPC");
            }
            if (o instanceof Integer) {
                bits = ((Integer)o).intValue();
            } else if (mask) {
                // A stencil mask may omit the bit depth, which then defaults to 1.
                bits = 1;
            } else {
                PDFError.error(getPos(), "Bad image parameters");
                return null;
            }
        }

        // display a mask
        if (mask) {

            // Stencil masks accept only 1 bit per component, even when the depth came from the
            // image parameters.
            if (bits != 1) {
                PDFError.error(getPos(), "Bad image parameters");
                return null;
            }

            // check for inverted mask
            boolean invert = false;
            o = dict.lookup("/Decode");
            if (o == null) {
                o = dict.lookup("/D");
            }
            // Only the first Decode entry is examined. An integer 1 inverts the mask; any other
            // value or type leaves it uninverted.
            if (o instanceof PDFArray) {
                obj1 = ((PDFArray)o).get(0);
                if (obj1 instanceof Integer && ((Integer)obj1).intValue() == 1) {
                    invert = true;
                }
            } else if (o != null) {
                PDFError.error(getPos(), "Bad image parameters");
                return null;
            }

            imageObj = out.drawImageMask(state, ref, str, width, height, invert,
                    inlineImg, interpolate);

        } else {
            // get color space
            o = dict.lookupNF("/ColorSpace");
            if (o == null) {
                o = dict.lookupNF("/CS");
            }
            // lookupNF leaves references unresolved so they can reach the reference cache. A name
            // the resources cannot resolve is kept and handed to the name cache as it stands.
            if (o instanceof String && o.toString().startsWith("/")) {
                if ((obj1 = res.lookupColorSpaceNF(o.toString()))!= null) {
                    o = obj1;
                }
            }
            colorSpace = null;
            if (o instanceof PDFRef) {
                colorSpace =
                        res.getColorSpaceViaRefCache((PDFRef)o);
            } else if (o != null) {
                colorSpace = res.getColorSpaceViaNameCache(o);
            } else {
                // no color space given: use the one the stream's filter reports
                if (imageParams.csMode == 1) {
                    colorSpace = new GfxDeviceGrayColorSpace();
                } else if (imageParams.csMode == 2) {
                    colorSpace = new GfxDeviceRGBColorSpace();
                } else if (imageParams.csMode == 3) {
                    colorSpace = new GfxDeviceCMYKColorSpace();
                }
            }

            // This is also reached when no color space is given and csMode is not 1, 2 or 3.
            if (colorSpace == null) {
                PDFError.error(getPos(), "Bad image parameters");
                return null;
            }

            // get color map
            o = dict.lookup("/Decode");
            if (o == null) {
                o = dict.lookup("/D");
            }
            try {
                // Color maps are shared across images through the xref cache, keyed by bit depth,
                // Decode array and color space.
                int hash = GfxImageColorMap.makeHashCode(bits, o,
						colorSpace);
                colorMap = xref.colorMapCacheGet(hash);
                if (colorMap == null) {
                    colorMap = new GfxImageColorMap(bits, o,
                            colorSpace);
                    xref.colorMapCachePut(hash, colorMap);
                }
            } catch (SyntaxException e) {
                PDFError.error(getPos(), e.getMessage());
                return null;
            }

            // get the mask
            haveSoftMask = false;
            haveColorKeyMask = false;
            haveExplicitMask = false;
            maskStr = null;
            maskWidth = 0;
            maskHeight = 0;
            maskInvert = false;
            maskColorSpace = null;
            maskColorMap = null;
            Object maskObj = dict.lookup("/Mask");
            Object smaskObj = dict.lookup("/SMask");
            // /SMask is checked first, so a soft mask stream wins over any /Mask entry.
            if (smaskObj instanceof PDFStream) {
                // Inline images cannot carry a stream-based mask, whether soft or explicit.
                if (inlineImg) {
                    PDFError.error(getPos(), "Bad image parameters");
                    return null;
                } else {
                    haveSoftMask = true;
                    maskStr = (PDFStream)smaskObj;
                    PDFDict maskDict = maskStr.getDict();
                    o = maskDict.lookup("/Width");
                    if (o == null) {
                        o = maskDict.lookup("/W");
                    }
                    if (!(o instanceof Integer)) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    maskWidth = ((Integer)o).intValue();
                    o = maskDict.lookup("/Height");
                    if (o == null) {
                        o = maskDict.lookup("/H");
                    }
                    if (!(o instanceof Integer)) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    maskHeight = ((Integer)o).intValue();
                    o = maskDict.lookup("/BitsPerComponent");
                    if (o == null) {
                        o = maskDict.lookup("/BPC");
                    }
                    if (!(o instanceof Integer)) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    int maskBits = ((Integer)o).intValue();
                    o = maskDict.lookupNF("/ColorSpace");
                    if (o == null) {
                        o = maskDict.lookupNF("/CS");
                    }
                    if (o instanceof String && o.toString().startsWith("/")) {
                        if ((obj1 = res.lookupColorSpaceNF(o.toString()))!= null) {
                            o = obj1;
                        }
                    }
                    if (o instanceof PDFRef) {
                        maskColorSpace =
                                res.getColorSpaceViaRefCache((PDFRef)o);
                    } else {
                        maskColorSpace = res.getColorSpaceViaNameCache(o);
                    }
                    // a soft mask must be in DeviceGray
                    if (maskColorSpace == null
                            || maskColorSpace.getMode() != 0) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    o = maskDict.lookup("/Decode");
                    if (o == null) {
                        o = maskDict.lookup("/D");
                    }
                    try {
                        int hash = GfxImageColorMap.makeHashCode(maskBits,
                                o, maskColorSpace);
                        maskColorMap = xref.colorMapCacheGet(hash);
                        if (maskColorMap == null) {
                            maskColorMap = new GfxImageColorMap(maskBits, o,
                                    maskColorSpace);
                            xref.colorMapCachePut(hash, maskColorMap);
                        }
                    } catch (SyntaxException e) {
                        PDFError.error(getPos(), e.getMessage());
                        return null;
                    }
                }
            } else if (maskObj instanceof PDFArray) {
                // color key mask
                PDFArray maskArray = (PDFArray)maskObj;
                // At most 64 entries are read, matching the size of maskColors. Non-integer
                // entries become 0.
                for (int i = 0; i < maskArray.v.size() && i < 64; i++) {
                    obj1 = maskArray.get(i);
                    if (obj1 instanceof Integer) {
                        maskColors[i] = ((Integer)obj1).intValue();
                    } else {
                        maskColors[i] = 0;
                    }
                }
                haveColorKeyMask = true;
            } else if (maskObj instanceof PDFStream) {
                if (inlineImg) {
                    PDFError.error(getPos(), "Bad image parameters");
                    return null;
                } else {
                    haveExplicitMask = true;
                    maskStr = (PDFStream)maskObj;
                    PDFDict maskDict = maskStr.getDict();
                    o = maskDict.lookup("/Width");
                    if (o == null) {
                        o = maskDict.lookup("/W");
                    }
                    if (!(o instanceof Integer)) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    maskWidth = ((Integer)o).intValue();
                    o = maskDict.lookup("/Height");
                    if (o == null) {
                        o = maskDict.lookup("/H");
                    }
                    if (!(o instanceof Integer)) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    maskHeight = ((Integer)o).intValue();
                    o = maskDict.lookup("/ImageMask");
                    if (o == null) {
                        o = maskDict.lookup("/IM");
                    }
                    // An explicit mask stream must declare /ImageMask true. A missing or false
                    // value is rejected.
                    if (!(o instanceof Boolean) || !((Boolean)o).booleanValue()) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    maskInvert = false;
                    o = maskDict.lookup("/Decode");
                    if (o == null) {
                        o = maskDict.lookup("/D");
                    }
                    if (o instanceof PDFArray) {
                        obj1 = ((PDFArray)o).get(0);
                        if (obj1 instanceof Integer) {
                            maskInvert = ((Integer)obj1).intValue() == 1;
                        }
                    } else if (o != null) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    GfxDeviceGrayColorSpace deviceGray =
                            new GfxDeviceGrayColorSpace();
                    try {
                        maskColorMap = new GfxImageColorMap(1,
                                null, deviceGray);
                        // decodeLow 1 with decodeRange -1 maps sample 0 to 1.0 and sample 1 to
                        // 0.0, and the lookup table is set to match. This map is only used when
                        // the mask is drawn as a soft mask.
                        maskColorMap.decodeLow[0] = 1;
                        maskColorMap.decodeRange[0] = -1;
                        maskColorMap.lookup[0][0] = GfxColor.dblToCol(1.0);
                        maskColorMap.lookup[0][1] = GfxColor.dblToCol(0.0);
                    } catch (SyntaxException e) {
                        // the mask's color map stays null
                    }
                }
            }
            if (haveSoftMask) {
                imageObj = out.drawSoftMaskedImage(out.pdfObserver, state, ref, str,
                        width, height, colorMap, maskStr, maskWidth,
                        maskHeight, maskColorMap, interpolate);
            } else if (haveExplicitMask) {
                // The mask is drawn as a true stencil only when its dimensions equal the image's.
                if (width == maskWidth && height == maskHeight) {
                    imageObj = out.drawMaskedImage(state, ref, str,
                            width, height, colorMap, maskStr, maskWidth,
                            maskHeight, maskInvert, interpolate);
                } else {
                    // mask size differs from the image: draw it as a soft mask
                    imageObj = out.drawSoftMaskedImage(out.pdfObserver, state, ref, str,
                            width, height, colorMap, maskStr, maskWidth,
                            maskHeight, maskColorMap, interpolate);
                }
            } else {
                // color key masking is only applied with the normal blend mode
                boolean useColorKey = state.getBlendMode() == 0 && haveColorKeyMask;
                imageObj = out.drawImage(state, ref, str, width, height, colorMap,
                        useColorKey ? maskColors : null, inlineImg, interpolate);
            }
        }

        return imageObj;
    }

    private void doPatchMeshShFill(GfxPatchMeshShading shading) {
        int depth;

        // Depth grows by one for each fourfold increase in patch count: under 4 gives 0, 4–15
        // gives 1, 16–63 gives 2, 64–255 gives 3, and 256 or more gives 4. For example, 100
        // patches use depth 3.
        if (shading.getNPatches() >= 256) {
            depth = 4;
        } else if (shading.getNPatches() >= 64) {
            depth = 3;
        } else if (shading.getNPatches() >= 16) {
            depth = 2;
        } else if (shading.getNPatches() >= 4) {
            depth = 1;
        } else {
            depth = 0;
        }

        for (int i = 0; i < shading.getNPatches(); i++) {
            // Cancellation is checked between patches, never within one.
            if (out.cancelled()) {
                break;
            }
            fillPatch(shading.getPatch(i),
                    shading.getColorSpace().getNComps(), depth);
        }
    }

    private void doPatternFill(boolean eoFill) {
        // Nothing is drawn when the output device does not need non-text content.
        if (!out.needNonText()) {
            return;
        }
        GfxPattern pattern = state.getFillPattern();
        if (pattern == null)
            return;

        // Type 1 is a tiling pattern and type 2 a shading pattern. The second argument is false
        // for fills and true for strokes.
        switch (pattern.getType()) {
        case 1:
            doTilingPatternFill((GfxTilingPattern)pattern, false, eoFill);
            break;
        case 2:
            doShadingPatternFill((GfxShadingPattern) pattern, false, eoFill);
            break;
        default:
            PDFError.error(getPos(), "Unimplemented pattern type ("
                       + pattern.getType() + ") in fill");
            break;
        }
    }

    private void doPatternStroke() {
        if (!out.needNonText()) {
            return;
        }
        GfxPattern pattern = state.getStrokePattern();
        if (pattern == null)
            return;

        switch (pattern.getType()) {
        case 1:
            // Strokes always pass eoFill false, since the even-odd rule applies only to fills.
            doTilingPatternFill((GfxTilingPattern)pattern, true, false);
            break;
        case 2:
            doShadingPatternFill((GfxShadingPattern) pattern, true, false);
            break;
        default:
            PDFError.error(getPos(), "Unimplemented pattern type ("
                       + pattern.getType() + ") in stroke");
            break;
        }
    }   


	/**
	 * Fills the band swept by circles interpolated between (x0,y0,r0) at s=0 and (x1,y1,r1) at
	 * s=1. The range [sa,ta] is split into 64 slots, and each ring spans one or more slots, chosen
	 * so that its end colors stay within radialColorDelta.
	 */
	private void doRadialShFill(GfxRadialShading shading) {
        OutputDev out = this.out;
		OutputDev.useShadedFills();
        float x0 = shading.getCoordX0();
        float y0 = shading.getCoordY0();
        float r0 = shading.getCoordR0();
        float x1 = shading.getCoordX1();
        float y1 = shading.getCoordY1();
        float r1 = shading.getCoordR1();
        float t0 = shading.getDomain0();
        float t1 = shading.getDomain1();
        boolean founde;
        float sc;
        float sa, ta;
        float angle, angle0;
        float m0;
        float r;
        int angleMax;
        int nComps;
        GfxColor color0, color1;

        // get the number of color components
        nComps = shading.getColorSpace().getNComps();

        // find the s value where the radius is zero, and check whether one
        // circle encloses the other
        if (x0 == x1 && y0 == y1) {
            sc = 0;
            angle = 0;
            founde = true;
        } else if (r0 == r1) {
            sc = 0;
            angle = 0;
            founde = false;
        } else {
            // sc is the s where the interpolated radius r0 + (r1-r0)*s is zero. For example, r0=2
            // and r1=6 give sc=-0.5.
            sc = -r0 / (r1 - r0);
            float xz = x0 + (x1 - x0) * sc;
            float yz = y0 + (y1 - y0) * sc;
            // True when the zero-radius point lies inside or on circle 0. Both concentric cases
            // and this case take the full-circle drawing path.
            founde = (xz - x0) * (xz - x0) + (yz - y0) * (yz - y0) <= r0
                    * r0;
            // angle is only used when founde is false. There the distance from circle 0's center
            // to the zero-radius point exceeds r0, so the asin argument stays below 1.
            angle = (float) Math.asin(r0
                    / Math.sqrt((x0 - xz) * (x0 - xz) + (y0 - yz)
                            * (y0 - yz)));
            if (r0 > r1)
                angle = -angle;
        }
        if (founde) {
            angle0 = 0;
        } else {
            angle0 = (float) Math.atan2(y1 - y0, x1 - x0);
        }

        // compute min and max s values, based on the four edges of the
        // user clip box
        GfxBBox userClipBBox = this.state.getUserClipBBox();
        // Enclosing circles are drawn over s in 0..1 only. The area beyond them is covered by the
        // solid fills after the ring loop.
        if (founde) {
            sa = 0;
            ta = 1;
        } else {
            // Starts inverted so the first edge solution moves a bound. Each test below solves for
            // the s where one side of the moving circle reaches one edge of the clip box. A zero
            // denominator means that side never moves, so the test is skipped.
            sa = 1;
            ta = 0;
            float t;
            if (x1 + r1 - (x0 + r0) != 0) {
                t = (userClipBBox.xMin - (x0 + r0))
                        / (x1 + r1 - (x0 + r0));
                if (t < sa)
                    sa = t;
                else if (t > ta)
                    ta = t;
            }
            if (x1 - r1 - (x0 - r0) != 0) {
                t = (userClipBBox.xMax - (x0 - r0))
                        / (x1 - r1 - (x0 - r0));
                if (t < sa)
                    sa = t;
                else if (t > ta)
                    ta = t;
            }
            if (y1 + r1 - (y0 + r0) != 0) {
                t = (userClipBBox.yMin - (y0 + r0))
                        / (y1 + r1 - (y0 + r0));
                if (t < sa)
                    sa = t;
                else if (t > ta)
                    ta = t;
            }
            if (y1 - r1 - (y0 - r0) != 0) {
                t = (userClipBBox.yMax - (y0 - r0))
                        / (y1 - r1 - (y0 - r0));
                if (t < sa)
                    sa = t;
                else if (t > ta)
                    ta = t;
            }
            // don't go past the point where the radius is zero
            if (r0 < r1) {
                // Keeps the radius from crossing zero and turning negative.
                if (sa < sc)
                    sa = sc;
            } else if (r0 > r1) {
                if (ta > sc)
                    ta = sc;
            }
            // Without extend, s is held to the shading's own 0..1 range.
            if (!shading.getExtend0() && sa < 0)
                sa = 0;
            if (!shading.getExtend1() && ta > 1)
                ta = 1;
        }

        // get the largest CTM scale factor
        float[] matrix = this.state.getfloatCTM();
        // The largest linear CTM entry scales a user-space radius to an approximate device-space
        // radius.
        m0 = Math.abs(matrix[0]);
        if (Math.abs(matrix[1]) > m0) {
            m0 = Math.abs(matrix[1]);
        }
        if (Math.abs(matrix[2]) > m0) {
            m0 = Math.abs(matrix[2]);
        }
        if (Math.abs(matrix[3]) > m0) {
            m0 = Math.abs(matrix[3]);
        }

        // compute the number of segments used to approximate a circle,
        // keeping the error below 0.1 device units
        if (r0 > r1) {
            r = m0 * r0;
        } else {
            r = m0 * r1;
        }

        if (r < 1) {
            angleMax = 3;
        } else {
            // Picks n so the chord sag r*(1-cos(pi/n)) is about 0.1. For example, r=10 gives
            // acos(0.99)=0.1415 and pi/0.1415=22.2, so n is 22. The result is held between 3 and
            // 200.
            angleMax = (int) (Math.PI / Math.acos(1 - 0.1 / r));
            if (angleMax < 3) {
                angleMax = 3;
            } else if (angleMax > 200) {
                angleMax = 200;
            }
        }

        // Gen the color steps
        int ia = 0;
        float t = t0 + (t1 - t0) * sa;
        float xa = x0 + (x1 - x0) * sa;
        float ya = y0 + (y1 - y0) * sa;
        float ra = (r1 - r0) * sa + r0;
        // sa and ta can fall outside 0..1 when extended, so t is clamped into the function domain.
        if (t < t0) {
            color0 = shading.getColor(t0);
        } else if (t > t1) {
            color0 = shading.getColor(t1);
        } else {
            color0 = shading.getColor(t);
        }
        int ib;
        // ia is the slot where the current ring starts and ib the slot where it ends. The loop
        // ends when a ring reaches slot 64, that is s=ta.
        for (; ia < 64; ia = ib) {
            ib = 64;
            // Each ring first tries the whole remaining range, from ia to slot 64.
            t = (t1 - t0) * ta + t0;
            float tb = ta;
            if (t < t0) {
                color1 = shading.getColor(t0);
            } else if (t > t1) {
                color1 = shading.getColor(t1);
            } else {
                color1 = shading.getColor(t);
            }

            // halve the step until the color difference is small enough
            while (ib - ia > 1) {
                int j;
                for (j = 0; j < nComps && Math.abs(color1.c[j] - color0.c[j]) <= radialColorDelta; j++) {}
                // A span reaching slot 64 is never accepted without halving, unless it is a single
                // slot. From ia=0 the first ring is therefore at most 32 slots.
                if (j == nComps && ib < 64) {
                    break;
                }
                // Halving stops at one slot, so every pass advances ia by at least one.
                ib = (ib + ia) / 2;
                tb = ib / 64.0F * (ta - sa) + sa;
                t = (t1 - t0) * tb + t0;
                if (t < t0) {
                    color1 = shading.getColor(t0);
                } else if (t > t1) {
                    color1 = shading.getColor(t1);
                } else {
                    color1 = shading.getColor(t);
                }
            }
            float xb = x0 + (x1 - x0) * tb;
            float yb = y0 + (y1 - y0) * tb;
            float rb = (r1 - r0) * tb + r0;

            // Fill ring
            for (int j = 0; j < nComps; j++) {
                // The ring is painted with the average of its two end colors. This writes into
                // color0, which is replaced by color1 at the end of the pass.
                color0.c[j] = (color0.c[j] + color1.c[j]) / 2;
            }
            this.state.setFillColor(color0);
            OutputDev.updateFillColor();
            // The outer circle is traced with increasing angle and the inner one with decreasing
            // angle. The opposite directions leave only the ring between them filled.
            if (founde) {
                this.state.moveTo(xa + ra, ya);
                for (int j = 1; j < angleMax; j++) {
                    float th = (float) ((float) j / angleMax * 2.0F * Math.PI);
                    this.state.lineTo(
                    		(float)(xa + ra * Math.cos(th)),
                    		(float)(ya + ra * Math.sin(th)));
                }
                this.state.closePath();
                this.state.moveTo(xb + rb, yb);
                for (int j = 1; j < angleMax; j++) {
                    float th = (float) (-((float) j / angleMax) * 2.0F * Math.PI);
                    this.state.lineTo(
                    		(float)(xb + rb * Math.cos(th)), 
                    		(float)(yb + rb * Math.sin(th)));
                }
                this.state.closePath();
            } else {
                // The band between non-enclosing circles is drawn as two closed paths, one on each
                // side of the line through the centers. Each path joins an arc of circle b and an
                // arc of circle a between the angles angle0 ± (angle + pi/2).
                this.state.moveTo(
                		(float)(xa + ra * Math.cos(angle0 + angle + Math.PI / 2)),
                		(float)(ya + ra * Math.sin(angle0 + angle + Math.PI / 2)));
                for (int j = 0; j < angleMax; j++) {
                    float th = (float) (angle0 + angle + Math.PI / 2
                            - (float) j / angleMax * (2.0F * angle + Math.PI));
                    this.state.lineTo(
                    		(float)(xb + rb * Math.cos(th)),
                    		(float)(yb + rb * Math.sin(th)));
                }
                for (int j = 0; j < angleMax; j++) {
                    float th = (float) (angle0 - angle - Math.PI / 2
                            + (double) j / angleMax * (2.0F * angle - Math.PI));
                    this.state.lineTo(
                    		(float)(xa + ra * Math.cos(th)),
                    		(float)(ya + ra * Math.sin(th)));
                }
                this.state.closePath();
                this.state.moveTo(
                		(float)(xa + ra * Math.cos(angle0 + angle + Math.PI / 2)),
                		(float)(ya + ra * Math.sin(angle0 + angle + Math.PI / 2)));
                for (int j = 0; j < angleMax; j++) {
                    float th = (float) (angle0 + angle + Math.PI / 2
                            + (float) j / angleMax * (-2.0F * angle + Math.PI));
                    this.state.lineTo(
                    		(float)(xb + rb * Math.cos(th)),
                    		(float)(yb + rb * Math.sin(th)));
                }
                for (int j = 0; j < angleMax; j++) {
                    float th = (float) (angle0 - angle - Math.PI / 2
                            + (double) j / angleMax * (2.0F * angle + Math.PI));
                    this.state.lineTo(
                    		(float)(xa + ra * Math.cos(th)), 
                    		(float)(ya + ra * Math.sin(th)));
                }
                this.state.closePath();
            }
            this.out.fill(this.state, false);
            this.state.clearPath();
            // Circle b becomes the start of the next ring.
            ra = rb;
            ya = yb;
            xa = xb;
            color0 = color1;
        }

        if (founde) {
            // extend the smaller circle
            if ((shading.getExtend0() && r0 <= r1)
                    || (shading.getExtend1() && r1 < r0)) {
                // With equal radii, circle 0 counts as the smaller here and circle 1 as the larger
                // below.
                if (r0 <= r1) {
                    ra = r0;
                    ya = y0;
                    xa = x0;
                    t = t0;
                } else {
                    ra = r1;
                    ya = y1;
                    xa = x1;
                    t = t1;
                }
                GfxColor color = shading.getColor(t);
                this.state.setFillColor(color);
                OutputDev.updateFillColor();
                this.state.moveTo(xa + ra, ya);
                for (int j = 1; j < angleMax; j++) {
                	float th = (float) ((float) j / angleMax * 2.0F * Math.PI);
                    this.state.lineTo(
                    		(float)(xa + ra * Math.cos(th)), 
                    		(float)(ya + ra * Math.sin(th)));
                }
                this.state.closePath();
                this.out.fill(this.state, false);
                this.state.clearPath();
            }

            // extend the larger circle
            if ((shading.getExtend0() && r0 > r1) || (shading.getExtend1() && r1 >= r0)) {
                if (r0 > r1) {
                    t = t0;
                    xa = x0;
                    ya = y0;
                    ra = r0;
                } else {
                    t = t1;
                    xa = x1;
                    ya = y1;
                    ra = r1;
                }
                GfxColor color = shading.getColor(t);
                this.state.setFillColor(color);
                OutputDev.updateFillColor();
                // The clip box and the circle are traced in opposite directions, so only the area
                // outside the larger circle gets the end color.
                this.state.moveTo(userClipBBox.xMin, userClipBBox.yMin);
                this.state.lineTo(userClipBBox.xMin, userClipBBox.yMax);
                this.state.lineTo(userClipBBox.xMax, userClipBBox.yMax);
                this.state.lineTo(userClipBBox.xMax, userClipBBox.yMin);
                this.state.closePath();
                this.state.moveTo(xa + ra, ya);
                for (int j = 1; j < angleMax; j++) {
                	float th = (float) ((float) j / angleMax * 2.0F * Math.PI);
                    this.state.lineTo(
                    		(float)(xa + ra * Math.cos(th)), 
                    		(float)(ya + ra * Math.sin(th)));
                }
                this.state.closePath();
                this.out.fill(this.state, false);
                this.state.clearPath();
            }
        }

    }

    /**
     * Paints the current path, or its stroke outline, with a shading pattern. The graphics state
     * and the path are restored on return.
     */
    private void doShadingPatternFill(GfxShadingPattern pattern,
            boolean stroke, boolean eoFill) {
        GfxShading shading;
        GfxPath savedPath;
        float[] matrix, ptm, ctm;
        float[] m = new float[6];
        float[] ictm = new float[6];
        float[] m1 = new float[6];

        shading = pattern.getShading();

        // save current graphics state
        savedPath = (GfxPath) this.state.getPath().clone();
        // The path was cloned above because clipping and clearPath below consume the current path.
        saveState();

        // clip to bbox
        if (shading.getHasBBox()) {
        	GfxBBox bbox = shading.getBBox();
            this.state.moveTo(bbox.xMin, bbox.yMin);
            this.state.lineTo(bbox.xMax, bbox.yMin);
            this.state.lineTo(bbox.xMax, bbox.yMax);
            this.state.lineTo(bbox.xMin, bbox.yMax);
            this.state.closePath();
            this.state.clip();
            this.out.clip(this.state);
            // Restores the fill or stroke path so the next clip uses it rather than the bbox.
            this.state.setPath((GfxPath) savedPath.clone());
        }

        // clip to current path
        if (stroke) {
            this.state.clipToStrokePath();
            this.out.clipToStrokePath(this.state);
        } else {
            this.state.clip();
            if (eoFill)
                this.out.eoClip(this.state);
            else
                this.out.clip(this.state);
        }
        
        
        // set up the fill color space
        this.state.setFillColorSpace(shading.getColorSpace());
        this.out.updateFillColorSpace(this.state);


        // fill the area with the background color, if there is one
        if (shading.getHasBackground()) {
            this.state.setFillColor(shading.getBackground());
            OutputDev.updateFillColor();
            this.out.fill(this.state, true);
        }

        // The shading routines build their own paths, so the clipped path must not stay current.
        this.state.clearPath();

        // handle the CTMs
        matrix = this.state.getfloatCTM();
        ctm = this.baseMatrix;
        ptm = pattern.getMatrix();

        // ictm = inverse of the current CTM
        float det = 1.0F / (matrix[0] * matrix[3] - matrix[1] * matrix[2]);
        ictm[0] = matrix[3] * det;
        ictm[1] = -matrix[1] * det;
        ictm[2] = -matrix[2] * det;
        ictm[3] = matrix[0] * det;
        ictm[4] = (matrix[2] * matrix[5] - matrix[3] * matrix[4]) * det;
        ictm[5] = (matrix[1] * matrix[4] - matrix[5] * matrix[0]) * det;

        // m1 = <shading-pattern_matrix> * <base_matrix>
        m1[0] = ptm[0] * ctm[0] + ptm[1] * ctm[2];
        m1[1] = ptm[0] * ctm[1] + ptm[1] * ctm[3];
        m1[2] = ptm[2] * ctm[0] + ptm[3] * ctm[2];
        m1[3] = ptm[2] * ctm[1] + ptm[3] * ctm[3];
        m1[4] = ptm[4] * ctm[0] + ptm[5] * ctm[2] + ctm[4];
        m1[5] = ptm[4] * ctm[1] + ptm[5] * ctm[3] + ctm[5];

        // m = m1 * ictm
        m[0] = m1[0] * ictm[0] + m1[1] * ictm[2];
        m[1] = m1[0] * ictm[1] + m1[1] * ictm[3];
        m[2] = m1[2] * ictm[0] + m1[3] * ictm[2];
        m[3] = m1[2] * ictm[1] + m1[3] * ictm[3];
        m[4] = m1[4] * ictm[0] + m1[5] * ictm[2] + ictm[4];
        m[5] = m1[4] * ictm[1] + m1[5] * ictm[3] + ictm[5];
        
        // m = m1 * inverse(CTM), so concatenating m onto the CTM gives m1. Shading coordinates
        // then go through the pattern and base matrices whatever the current CTM was.
        this.state.concatCTM(m[0], m[1], m[2], m[3], m[4], m[5]);
        this.out.updateCTM(this.state);
        // Unknown shading types paint only the background, if one is set.
        switch (shading.getType()) {
        case 1:
            doFunctionShFill((GfxFunctionShading)shading);
            break;
        case 2:
            doAxialShFill((GfxAxialShading)shading);
            break;
        case 3:
            doRadialShFill((GfxRadialShading)shading);
            break;
        case 4:
        case 5:
            doGouraudTriangleShFill((GfxGouraudTriangleShading)shading);
            break;
        case 6:
        case 7:
            doPatchMeshShFill((GfxPatchMeshShading)shading);
            break;
        default:
            break;
        }

        // restore graphics state
        restoreState();
        // Set after restoreState so the caller gets back the path it had before the fill.
        this.state.setPath(savedPath);
    }

    private void doShowText(String s) {
        GfxFont font = this.state.getFont();
        float fontSize = this.state.getFontSize();
        int wMode = font.getWMode();
        this.out.useDrawChar();
        this.out.beginString();

        // handle a Type 3 char
        if (font.getType() == 5) {
            float[] ctm = new float[6];
            float[] mat = new float[6];
            float fontSize2 = this.state.getFontSize();
            float[] tmpMat = this.state.getfloatCTM();
            for (int i = 0; i < 6; i++) {
                ctm[i] = tmpMat[i];
            }

            // text matrix x CTM
            float[] textMat = this.state.getTextMat();
            mat[0] = textMat[0] * ctm[0] + textMat[1] * ctm[2];
            mat[1] = textMat[0] * ctm[1] + textMat[1] * ctm[3];
            mat[2] = textMat[2] * ctm[0] + textMat[3] * ctm[2];
            mat[3] = textMat[2] * ctm[1] + textMat[3] * ctm[3];

            mat[0] *= fontSize2;
            mat[1] *= fontSize2;
            mat[2] *= fontSize2;
            mat[3] *= fontSize2;
            mat[0] *= this.state.getHorizScaling();
            mat[2] *= this.state.getHorizScaling();

            // font matrix x (text matrix x CTM)
            float[] fontMatrix = font.getFontMatrix();
            float m0 = fontMatrix[0] * mat[0] + fontMatrix[1] * mat[2];
            float m1 = fontMatrix[0] * mat[1] + fontMatrix[1] * mat[3];
            float m2 = fontMatrix[2] * mat[0] + fontMatrix[3] * mat[2];
            float m3 = fontMatrix[2] * mat[1] + fontMatrix[3] * mat[3];
            mat[0] = m0;
            mat[1] = m1;
            mat[2] = m2;
            mat[3] = m3;

            this.out.beginString();
            float curX = this.state.getCurX();
            float curY = this.state.getCurY();
            float lineX = this.state.getLineX();
            float lineY = this.state.getLineY();

            int len = s.length();
            int curPos = 0;
            while (len > 0) {
                font.getNextChar(gfxFontChar, s, curPos, len);

                float charDx = gfxFontChar.dx * this.state.getFontSize() / 1000.0F + this.state.getCharSpace();
                if (gfxFontChar.n == 1 && s.charAt(curPos) == ' ') {
                    charDx += this.state.getWordSpace();
                }
                charDx *= this.state.getHorizScaling();
                float charDy = gfxFontChar.dy * this.state.getFontSize() / 1000.0F;
                FPoint retPt = this.state.textTransformDelta(charDx, charDy);

                this.out.drawCharType3(this.state, curX, curY, retPt.x, retPt.y, (char) gfxFontChar.code,
                        (char) gfxFontChar.u[0], mat);
                curX += retPt.x;
                curY += retPt.y;

                this.state.moveTo(curX, curY);
                this.state.textSetPos(lineX, lineY);

                curPos += gfxFontChar.n;
                len -= gfxFontChar.n;
            }

            this.out.endString(this.state);
        } else {
            this.out.useDrawChar();
            float riseY = this.state.getRise();
            int len = s.length();
            float curX = this.state.getCurX();
            float curY = this.state.getCurY();
            float[] textMat = this.state.getTextMat();
            int curPos = 0;
            // accumulated advance in text space
            float totalDy = 0.0F;
            float totalDx = 0.0F;
            while (len > 0) {
                font.getNextChar(gfxFontChar, s, curPos, len);
                if (gfxFontChar.uLen == 0) {
                    gfxFontChar.u[0] = gfxFontChar.code;
                    gfxFontChar.uLen = 1;
                }
                float charDy;
                float charDx;
                if (wMode != 0) {
                    charDx = gfxFontChar.dx * fontSize / 1000.0F;
                    charDy = gfxFontChar.dy * fontSize / 1000.0F + this.state.getCharSpace();
                    if (gfxFontChar.n == 1 && s.charAt(curPos) == ' ') {
                        charDy += this.state.getWordSpace();
                    }
                } else {
                    float advance = gfxFontChar.dx * fontSize / 1000.0F + this.state.getCharSpace();
                    if (gfxFontChar.n == 1 && s.charAt(curPos) == ' ') {
                        advance += this.state.getWordSpace();
                    }
                    charDx = this.state.getHorizScaling() * advance;
                    charDy = gfxFontChar.dy * fontSize / 1000.0F;
                }
                float tdx = textMat[0] * charDx + textMat[2] * charDy;
                float tdy = textMat[1] * charDx + textMat[3] * charDy;
                float originX = gfxFontChar.originX * fontSize / 1000.0F;
                float originY = gfxFontChar.originY * fontSize / 1000.0F;
                float tOriginX = textMat[0] * originX + textMat[2] * originY;
                float tOriginY = originX * textMat[1] + originY * textMat[3];
                float offsetX = textMat[0] * totalDx + textMat[2] * (totalDy + riseY);
                float offsetY = textMat[1] * totalDx + textMat[3] * (totalDy + riseY);
                this.out.drawChar(this.state, offsetX + curX, offsetY + curY, tdx, tdy, tOriginX, tOriginY,
                        (char) gfxFontChar.code, (char) gfxFontChar.u[0]);
                curPos += gfxFontChar.n;
                len -= gfxFontChar.n;
                totalDy += charDy;
                totalDx += charDx;
            }
            float shiftX = textMat[0] * totalDx + textMat[2] * totalDy;
            float shiftY = textMat[1] * totalDx + textMat[3] * totalDy;
            this.state.shift(shiftX, shiftY);
        }
        this.out.useDrawChar();
        this.out.endString(this.state);
    }

    private void doSoftMask(Object str, boolean alpha, GfxColorSpace blendingColorSpace, boolean isolated,
            boolean knockout, Function transferFunc, GfxColor backdropColor) {
        float[] matrix = new float[6];
        float[] bbox = new float[4];

        // check for excessive recursion
        if (formDepth <= 20) {
            PDFDict dict = ((PDFStream) str).getDict();
            Object formTypeObj = dict.lookup("/FormType");
            if (formTypeObj != null && (!(formTypeObj instanceof Integer) || ((Integer) formTypeObj).intValue() != 1)) {
                PDFError.error(getPos(), "Unknown form type");
            }
            Object bboxObj = dict.lookup("/BBox");
            if (!(bboxObj instanceof PDFArray)) {
                PDFError.error(getPos(), "Bad form bounding box");
            } else {
                for (int i = 0; i < 4; i++) {
                    Object obj = ((PDFArray) bboxObj).get(i);
                    if (obj instanceof Number) {
                        bbox[i] = ((Number) obj).floatValue();
                    }
                }
                Object matrixObj = dict.lookup("/Matrix");
                if (matrixObj instanceof PDFArray) {
                    for (int i = 0; i < 6; i++) {
                        Object obj = ((PDFArray) matrixObj).get(i);
                        if (obj instanceof Number) {
                            matrix[i] = ((Number) obj).floatValue();
                        }
                    }
                } else {
                    matrix[0] = 1.0F;
                    matrix[1] = 0.0F;
                    matrix[2] = 0.0F;
                    matrix[3] = 1.0F;
                    matrix[4] = 0.0F;
                    matrix[5] = 0.0F;
                }
                Object resObj = dict.lookup("/Resources");
                PDFDict resDict = resObj instanceof PDFDict ? (PDFDict) resObj : null;

                // draw it
                formDepth++;
                doForm1((PDFStream) str, resDict, matrix, bbox, true, true, blendingColorSpace, isolated, knockout,
                        alpha, transferFunc, backdropColor);
                formDepth--;
            }
        }
    }

    private void doTilingPatternFill(GfxTilingPattern pattern, boolean stroke, boolean eoFill) {
        float[] m = new float[6];
        float[] ictm = new float[6];
        float[] m1 = new float[6];
        float[] tileMatrix = new float[6];
        float[] imb = new float[6];
        GfxPatternColorSpace space = (GfxPatternColorSpace) (stroke ? this.state.getStrokeColorSpace()
                : this.state.getFillColorSpace());

        // inverse of the current transform
        float[] ctm = this.state.getfloatCTM();
        float[] baseMatrix = this.baseMatrix;
        float[] matrix = pattern.getMatrix();
        float det = 1.0F / (ctm[0] * ctm[3] - ctm[1] * ctm[2]);
        ictm[0] = ctm[3] * det;
        ictm[1] = -ctm[1] * det;
        ictm[2] = -ctm[2] * det;
        ictm[3] = ctm[0] * det;
        ictm[4] = (ctm[2] * ctm[5] - ctm[3] * ctm[4]) * det;
        ictm[5] = (ctm[1] * ctm[4] - ctm[5] * ctm[0]) * det;

        // pattern matrix x base matrix
        m1[0] = matrix[0] * baseMatrix[0] + matrix[1] * baseMatrix[2];
        m1[1] = matrix[0] * baseMatrix[1] + matrix[1] * baseMatrix[3];
        m1[2] = matrix[2] * baseMatrix[0] + matrix[3] * baseMatrix[2];
        m1[3] = matrix[2] * baseMatrix[1] + matrix[3] * baseMatrix[3];
        m1[4] = matrix[4] * baseMatrix[0] + matrix[5] * baseMatrix[2] + baseMatrix[4];
        m1[5] = matrix[4] * baseMatrix[1] + matrix[5] * baseMatrix[3] + baseMatrix[5];

        // pattern space to current user space
        m[0] = m1[0] * ictm[0] + m1[1] * ictm[2];
        m[1] = m1[0] * ictm[1] + m1[1] * ictm[3];
        m[2] = m1[2] * ictm[0] + m1[3] * ictm[2];
        m[3] = m1[2] * ictm[1] + m1[3] * ictm[3];
        m[4] = m1[4] * ictm[0] + m1[5] * ictm[2] + ictm[4];
        m[5] = m1[4] * ictm[1] + m1[5] * ictm[3] + ictm[5];

        // inverse of m1
        float det1 = 1.0F / (m1[0] * m1[3] - m1[1] * m1[2]);
        imb[0] = m1[3] * det1;
        imb[1] = -m1[1] * det1;
        imb[2] = -m1[2] * det1;
        imb[3] = m1[0] * det1;
        imb[4] = (m1[2] * m1[5] - m1[3] * m1[4]) * det1;
        imb[5] = det1 * (m1[1] * m1[4] - m1[0] * m1[5]);

        GfxPath path = (GfxPath) this.state.getPath().clone();
        saveState();

        // set up the color spaces for the pattern content
        GfxColorSpace under;
        if (pattern.getPaintType() == 2 && (under = space.getUnder()) != null) {
            this.state.setFillColorSpace(under);
            this.out.updateFillColorSpace(this.state);
            this.state.setStrokeColorSpace(under);
            this.out.updateStrokeColorSpace(this.state);
            this.state.setStrokeColor(this.state.getFillColor());
        } else {
            this.state.setFillColorSpace(new GfxDeviceGrayColorSpace());
            this.out.updateFillColorSpace(this.state);
            this.state.setStrokeColorSpace(new GfxDeviceGrayColorSpace());
            this.out.updateStrokeColorSpace(this.state);
        }
        this.state.setFillPattern(null);
        OutputDev.updateFillColor();
        this.state.setStrokePattern(null);
        OutputDev.updateStrokeColor();
        if (!stroke) {
            this.state.setLineWidth(0.0F);
            OutputDev.updateLineWidth();
        }

        // clip to the current path
        if (stroke) {
            this.state.clipToStrokePath();
            this.out.clipToStrokePath(this.state);
        } else {
            this.state.clip();
            if (eoFill) {
                this.out.eoClip(this.state);
            } else {
                this.out.clip(this.state);
            }
        }
        this.state.clearPath();

        GfxBBox clipBBox = this.state.getClipBBox();
        if (!(clipBBox.xMin > clipBBox.xMax) && !(clipBBox.yMin > clipBBox.yMax)) {
            // transform the clip box corners into pattern space and take their bounds
            float xMax = clipBBox.xMin * imb[0] + clipBBox.yMin * imb[2] + imb[4];
            float yMax = clipBBox.xMin * imb[1] + clipBBox.yMin * imb[3] + imb[5];
            float x2 = clipBBox.xMin * imb[0] + clipBBox.yMax * imb[2] + imb[4];
            float yMin = clipBBox.xMin * imb[1] + clipBBox.yMax * imb[3] + imb[5];
            float xMin;
            if (x2 < xMax) {
                xMin = x2;
            } else if (x2 > xMax) {
                xMin = xMax;
                xMax = x2;
            } else {
                xMin = xMax;
            }
            if (!(yMin < yMax)) {
                if (yMin > yMax) {
                    float tmp = yMin;
                    yMin = yMax;
                    yMax = tmp;
                } else {
                    yMin = yMax;
                }
            }
            float x3 = clipBBox.xMax * imb[0] + clipBBox.yMin * imb[2] + imb[4];
            float y3 = clipBBox.xMax * imb[1] + clipBBox.yMin * imb[3] + imb[5];
            if (x3 < xMin) {
                xMin = x3;
            } else if (x3 > xMax) {
                xMax = x3;
            }
            if (y3 < yMin) {
                yMin = y3;
            } else if (y3 > yMax) {
                yMax = y3;
            }
            // after this, x4 holds the overall minimum x
            float x4 = clipBBox.xMax * imb[0] + clipBBox.yMax * imb[2] + imb[4];
            float y4 = clipBBox.xMax * imb[1] + clipBBox.yMax * imb[3] + imb[5];
            if (!(x4 < xMin)) {
                if (x4 > xMax) {
                    xMax = x4;
                    x4 = xMin;
                } else {
                    x4 = xMin;
                }
            }
            if (y4 < yMin) {
                yMin = y4;
            } else if (y4 > yMax) {
                yMax = y4;
            }

            // range of tiles to draw
            float xStep = Math.abs(pattern.getXStep());
            float yStep = Math.abs(pattern.getYStep());
            float epsX = (float) (xStep * 0.015);
            float epsY = (float) (yStep * 0.015);
            int xi0 = (int) Math.ceil((x4 - pattern.getBBox()[2] + epsX) / xStep);
            int xi1 = (int) Math.floor((xMax - pattern.getBBox()[0] - epsX) / xStep) + 1;
            int yi0 = (int) Math.ceil((yMin - pattern.getBBox()[3] + epsY) / yStep);
            int yi1 = (int) Math.floor((yMax - pattern.getBBox()[1] - epsY) / yStep) + 1;
            for (int k = 0; k < 6; k++) {
                tileMatrix[k] = m1[k];
            }
            for (int k = 0; k < 4; k++) {
                m1[k] = m[k];
            }
            if ((xi1 - xi0) * (yi1 - yi0) > 25) {
                // many tiles: render one tile once and copy its objects to every position
                RenderOutputDev renderOut = (RenderOutputDev) this.out;
                renderOut.finalizeLoadingObjs();
                Vector<RenderObj> loadingObjs = renderOut.getLoadingObjs();
                Vector<RenderObj> tileObjs = new Vector<>(5);
                renderOut.setLoadingObjs(tileObjs);
                XYRect rect = new XYRect(-100000, -100000, 200000, 200000);
                XYRect clipBox = renderOut.getClipBox(rect);
                renderOut.setClipBox(rect);
                Path[] clipPaths = renderOut.getClipPaths();
                renderOut.setClipPaths(null);
                m1[4] = m[4];
                m1[5] = m[5];
                doForm1(pattern.getContentStream(), pattern.getResDict(), m1, pattern.getBBox(), false, false, null,
                        false, false, false, null, null);
                renderOut.finalizeLoadingObjs();
                renderOut.setLoadingObjs(loadingObjs);
                renderOut.setClipBox(clipBox);
                renderOut.setClipPaths(clipPaths);
                for (; yi0 < yi1; yi0++) {
                    for (int xi = xi0; xi < xi1; xi++) {
                        float tx = xi * xStep;
                        float ty = yi0 * yStep;
                        int offsetX = (int) (tileMatrix[0] * tx + tileMatrix[2] * ty);
                        int offsetY = (int) (tx * tileMatrix[1] + ty * tileMatrix[3]);
                        Enumeration<RenderObj> enumeration = tileObjs.elements();
                        while (enumeration.hasMoreElements()) {
                            RenderObj obj = enumeration.nextElement();
                            XYRect bbox = new XYRect(obj.userBBox);
                            bbox.translate(offsetX, offsetY);
                            XYRect objClipBox;
                            if (obj.userClipBox != null) {
                                XYRect userClip = new XYRect(obj.userClipBox);
                                userClip.translate(offsetX, offsetY);
                                objClipBox = renderOut.getClipBox(userClip);
                            } else {
                                objClipBox = renderOut.getClipBox(bbox);
                            }
                            Path[] paths = null;
                            if (obj.getUserClipPaths() != null) {
                                Path[] userClipPaths = obj.getUserClipPaths();
                                int length = userClipPaths.length;
                                paths = new Path[length];
                                for (int p = 0; p < length; p++) {
                                    paths[p] = new Path(userClipPaths[p]);
                                    paths[p].offset(offsetX, offsetY);
                                }
                            } else if (clipPaths != null) {
                                paths = clipPaths;
                            }
                            if (obj instanceof TextObj) {
                                TextObj srcText = (TextObj) obj;
                                TextObj newText = new TextObj(bbox, srcText.fontObj);
                                newText.userClipBox = objClipBox;
                                newText.setUserClipPaths(paths);
                                int ptsLen = srcText.textArraySize * 2;
                                newText.direction = srcText.direction;
                                newText.wMode = srcText.wMode;
                                newText.text = srcText.text;
                                newText.glyphBuf = srcText.glyphBuf;
                                newText.xyUserPts = new int[ptsLen];
                                for (int p = 0; p < ptsLen; p += 2) {
                                    newText.xyUserPts[p] = srcText.xyUserPts[p] + offsetX;
                                    newText.xyUserPts[p + 1] = srcText.xyUserPts[p + 1] + offsetY;
                                }
                                newText.textArraySize = srcText.textArraySize;
                                newText.glyphArraySize = srcText.glyphArraySize;
                                newText.arrayCapacity = srcText.arrayCapacity;
                                renderOut.addLoadingObj(newText);
                                continue;
                            }
                            if (obj instanceof PathObj) {
                                PathObj srcPath = (PathObj) obj;
                                Path newPath = new Path(srcPath.userPath);
                                newPath.offset(offsetX, offsetY);
                                renderOut.addLoadingObj(new PathObj(bbox, srcPath.color, srcPath.userLineWidth, newPath,
                                        srcPath.pathFlags, srcPath.numSegments, objClipBox, paths, null));
                                continue;
                            }
                            if (obj instanceof ImageObj) {
                                ImageObj srcImage = (ImageObj) obj;
                                int[] transform = new int[6];
                                ImageObj newImage = new ImageObj(bbox, srcImage.ulx + offsetX, srcImage.uly + offsetY,
                                        srcImage.encImgObj, transform, objClipBox, paths, srcImage.getSoftMaskObjs());
                                for (int p = 0; p < 6; p++) {
                                    newImage.transform[p] = (int) srcImage.transform[p];
                                }
                                newImage.flags = srcImage.flags;
                                renderOut.addLoadingObj(newImage);
                            }
                        }
                    }
                }
            } else {
                for (; yi0 < yi1; yi0++) {
                    for (int xi = xi0; xi < xi1; xi++) {
                        float tx = xi * xStep;
                        float ty = yi0 * yStep;
                        m1[4] = m[0] * tx + m[2] * ty + m[4];
                        m1[5] = tx * m[1] + ty * m[3] + m[5];
                        doForm1(pattern.getContentStream(), pattern.getResDict(), m1, pattern.getBBox(), false, false,
                                null, false, false, false, null, null);
                    }
                }
            }
            restoreState();
            this.state.setPath(path);
        } else {
            restoreState();
            this.state.setPath(path);
        }
    }

	/**
	 * Returns -1 when no parser is attached, so errors are then reported without a stream
	 * position.
	 */
	private int getPos()
	{
		return parser == null ? -1 : parser.lexer.getPos();
	}
	
	// Subdivides the patch into four sub-patches until its corner colors are
	// close enough (or the depth limit is hit), then fills it with one color.
	private void fillPatch(GfxPatchMeshShading.GfxPatch patch, int nComps,
            int depth) {
		float[][] xBuf = new float[4][8];
		float[][] yBuf = new float[4][8];
		int c, i;
		float m, n;
		// Corners are compared around the cycle [0][0], [0][1], [1][1], [1][0]. The loop ends with
		// c == nComps only if every adjacent pair is within patchColorDelta in every component.
		// With nComps 0 the patch is filled at once.
		for (c = 0; c < nComps; ++c) {
			if (Math.abs(patch.color[0][0].c[c] - patch.color[0][1].c[c]) > patchColorDelta) {
				break;
			}
			if (Math.abs(patch.color[0][1].c[c] - patch.color[1][1].c[c]) > patchColorDelta) {
				break;
			}
			if (Math.abs(patch.color[1][1].c[c] - patch.color[1][0].c[c]) > patchColorDelta) {
				break;
			}
			if (Math.abs(patch.color[1][0].c[c] - patch.color[0][0].c[c]) > patchColorDelta) {
		    	break;
		    }
		}
		// Depth 5 caps the recursion at 4^5 = 1024 leaf patches per top-level patch. Each leaf is
		// filled with color[0][0] only.
		if (c == nComps || depth == 5) {
			state.setFillColor(patch.color[0][0]);
			OutputDev.updateFillColor();
			// The outline runs along row 0, down column 3, back along row 3 and up column 0. So
			// x[i][j] is row i, column j, and color[r][c] is the corner at x[3r][3c].
			state.moveTo(patch.x[0][0], patch.y[0][0]);
			state.curveTo(patch.x[0][1], patch.y[0][1],
					patch.x[0][2], patch.y[0][2],
					patch.x[0][3], patch.y[0][3]);
			state.curveTo(patch.x[1][3], patch.y[1][3],
					patch.x[2][3], patch.y[2][3],
					patch.x[3][3], patch.y[3][3]);
			state.curveTo(patch.x[3][2], patch.y[3][2],
					patch.x[3][1], patch.y[3][1],
					patch.x[3][0], patch.y[3][0]);
			state.curveTo(patch.x[2][0], patch.y[2][0],
					patch.x[1][0], patch.y[1][0],
					patch.x[0][0], patch.y[0][0]);
			state.closePath();
			out.fill(state, false);
			state.clearPath();
		} else {
			GfxPatchMeshShading.GfxPatch patch00 = new GfxPatchMeshShading.GfxPatch();
		    GfxPatchMeshShading.GfxPatch patch01 = new GfxPatchMeshShading.GfxPatch();
		    GfxPatchMeshShading.GfxPatch patch10 = new GfxPatchMeshShading.GfxPatch();
		    GfxPatchMeshShading.GfxPatch patch11 = new GfxPatchMeshShading.GfxPatch();
		    // Each row's cubic is split at t = 0.5. Points 0-3 form the left half and points 4-7
		    // the right half; 3 and 4 are the same point. For example, row x = 0,3,6,9 gives
		    // 0,1.5,3,4.5,4.5,6,7.5,9.
		    for (i = 0; i < 4; ++i) {
		    	xBuf[i][0] = patch.x[i][0];
				yBuf[i][0] = patch.y[i][0];
				xBuf[i][1] = 0.5f * (patch.x[i][0] + patch.x[i][1]);
				yBuf[i][1] = 0.5f * (patch.y[i][0] + patch.y[i][1]);
				m = 0.5f * (patch.x[i][1] + patch.x[i][2]);
			    n = 0.5f * (patch.y[i][1] + patch.y[i][2]);
			    xBuf[i][6] = 0.5f * (patch.x[i][2] + patch.x[i][3]);
			    yBuf[i][6] = 0.5f * (patch.y[i][2] + patch.y[i][3]);
			    xBuf[i][2] = 0.5f * (xBuf[i][1] + m);
			    yBuf[i][2] = 0.5f * (yBuf[i][1] + n);
			    xBuf[i][5] = 0.5f * (m + xBuf[i][6]);
			    yBuf[i][5] = 0.5f * (n + yBuf[i][6]);
			    xBuf[i][3] = xBuf[i][4] = 0.5f * (xBuf[i][2] + xBuf[i][5]);
			    yBuf[i][3] = yBuf[i][4] = 0.5f * (yBuf[i][2] + yBuf[i][5]);
			    xBuf[i][7] = patch.x[i][3];
			    yBuf[i][7] = patch.y[i][3];
		    }
		    // The same split runs down each left-half column. The top half goes to patch00 and the
		    // bottom half to patch11. Row 0 of patch11 copies row 3 of patch00, so the two halves
		    // meet exactly.
		    for (i = 0; i < 4; ++i) {
		    	patch00.x[0][i] = xBuf[0][i];
			    patch00.y[0][i] = yBuf[0][i];
			    patch00.x[1][i] = 0.5f * (xBuf[0][i] + xBuf[1][i]);
			    patch00.y[1][i] = 0.5f * (yBuf[0][i] + yBuf[1][i]);
			    m = 0.5f * (xBuf[1][i] + xBuf[2][i]);
			    n = 0.5f * (yBuf[1][i] + yBuf[2][i]);
			    patch11.x[2][i] = 0.5f * (xBuf[2][i] + xBuf[3][i]);
			    patch11.y[2][i] = 0.5f * (yBuf[2][i] + yBuf[3][i]);
			    patch00.x[2][i] = 0.5f * (patch00.x[1][i] + m);
			    patch00.y[2][i] = 0.5f * (patch00.y[1][i] + n);
			    patch11.x[1][i] = 0.5f * (m + patch11.x[2][i]);
			    patch11.y[1][i] = 0.5f * (n + patch11.y[2][i]);
			    patch00.x[3][i] = 0.5f * (patch00.x[2][i] + patch11.x[1][i]);
			    patch00.y[3][i] = 0.5f * (patch00.y[2][i] + patch11.y[1][i]);
			    patch11.x[0][i] = patch00.x[3][i];
			    patch11.y[0][i] = patch00.y[3][i];
			    patch11.x[3][i] = xBuf[3][i];
			    patch11.y[3][i] = yBuf[3][i];
		    }
		    // Right-half columns are split the same way, giving patch01 (top) and patch10
		    // (bottom).
		    for (i = 4; i < 8; ++i) {
		    	patch01.x[0][i - 4] = xBuf[0][i];
			    patch01.y[0][i - 4] = yBuf[0][i];
			    patch01.x[1][i - 4] = 0.5f * (xBuf[0][i] + xBuf[1][i]);
			    patch01.y[1][i - 4] = 0.5f * (yBuf[0][i] + yBuf[1][i]);
			    m = 0.5f * (xBuf[1][i] + xBuf[2][i]);
			    n = 0.5f * (yBuf[1][i] + yBuf[2][i]);
			    patch10.x[2][i - 4] = 0.5f * (xBuf[2][i] + xBuf[3][i]);
			    patch10.y[2][i - 4] = 0.5f * (yBuf[2][i] + yBuf[3][i]);
			    patch01.x[2][i - 4] = 0.5f * (patch01.x[1][i - 4] + m);
			    patch01.y[2][i - 4] = 0.5f * (patch01.y[1][i - 4] + n);
			    patch10.x[1][i - 4] = 0.5f * (m + patch10.x[2][i - 4]);
			    patch10.y[1][i - 4] = 0.5f * (n + patch10.y[2][i - 4]);
			    patch01.x[3][i - 4] = 0.5f * (patch01.x[2][i - 4] + patch10.x[1][i - 4]);
			    patch01.y[3][i - 4] = 0.5f * (patch01.y[2][i - 4] + patch10.y[1][i - 4]);
			    patch10.x[0][i - 4] = patch01.x[3][i - 4];
			    patch10.y[0][i - 4] = patch01.y[3][i - 4];
			    patch10.x[3][i - 4] = xBuf[3][i];
			    patch10.y[3][i - 4] = yBuf[3][i];
		    }
		    // Each edge-midpoint color is the average of its two corners. The shared center color
		    // averages the left and right edge midpoints. Integer division rounds toward zero.
		    for (i = 0; i < nComps; ++i) {
		    	patch00.color[0][0].c[i] = patch.color[0][0].c[i];
			    patch00.color[0][1].c[i] =
			        (patch.color[0][0].c[i] + patch.color[0][1].c[i]) / 2;
			    patch01.color[0][0].c[i] = patch00.color[0][1].c[i];
			    patch01.color[0][1].c[i] = patch.color[0][1].c[i];
			    patch01.color[1][1].c[i] =
			        (patch.color[0][1].c[i] + patch.color[1][1].c[i]) / 2;
			    patch10.color[0][1].c[i] = patch01.color[1][1].c[i];
			    patch10.color[1][1].c[i] = patch.color[1][1].c[i];
			    patch10.color[1][0].c[i] =
			        (patch.color[1][1].c[i] + patch.color[1][0].c[i]) / 2;
			    patch11.color[1][1].c[i] = patch10.color[1][0].c[i];
			    patch11.color[1][0].c[i] = patch.color[1][0].c[i];
			    patch11.color[0][0].c[i] =
			        (patch.color[1][0].c[i] + patch.color[0][0].c[i]) / 2;
			    // These lines must come after 136 and 128, because they read patch11.color[0][0]
			    // and patch01.color[1][1].
			    patch00.color[1][0].c[i] = patch11.color[0][0].c[i];
			    patch00.color[1][1].c[i] =
			        (patch00.color[1][0].c[i] + patch01.color[1][1].c[i]) / 2;
			    patch01.color[1][0].c[i] = patch00.color[1][1].c[i];
			    patch10.color[0][0].c[i] = patch00.color[1][1].c[i];
			    patch11.color[0][1].c[i] = patch00.color[1][1].c[i];
		    }
		    fillPatch(patch00, nComps, depth + 1);
		    fillPatch(patch11, nComps, depth + 1);
		    fillPatch(patch01, nComps, depth + 1);
		    fillPatch(patch10, nComps, depth + 1);
		}
	}

	// Splits the triangle at its edge midpoints until the vertex colors are
	// close enough (or the depth limit is hit), then fills it with one color.
	private void gouraudFillTriangle(float x0, float y0, GfxColor color0,
     float x1, float y1, GfxColor color1,
     float x2, float y2, GfxColor color2,
     int nComps, int depth) {
		int i, c;
		float xa, ya, xb, yb, xc, yc;
		// Colors are checked on edges 0-1 and 1-2. The loop reaches nComps only if both edges stay
		// within gouraudColorDelta in every component.
		for (i = 0; i < nComps; ++i) {
			if (Math.abs(color0.c[i] - color1.c[i]) > gouraudColorDelta) {
		    	break;
		    }
		    if (Math.abs(color1.c[i] - color2.c[i]) > gouraudColorDelta) {
		    	break;
		    }
		}
		// Depth 5 caps the recursion at 4^5 = 1024 triangles per input triangle. Each leaf is
		// filled with color0 only.
		if (i == nComps || depth == 5) {
			state.setFillColor(color0);
			OutputDev.updateFillColor();
			state.moveTo(x0, y0);
			state.lineTo(x1, y1);
			state.lineTo(x2, y2);
			state.closePath();
			out.fill(state, false);
			state.clearPath();
		} else {
			xa = 0.5f * (x0 + x1);
			ya = 0.5f * (y0 + y1);
			xb = 0.5f * (x1 + x2);
			yb = 0.5f * (y1 + y2);
			xc = 0.5f * (x2 + x0);
			yc = 0.5f * (y2 + y0);
			GfxColor color01 = new GfxColor();  GfxColor color12 = new GfxColor();  GfxColor color20 = new GfxColor();
			for (c = 0; c < nComps; ++c) {
				color01.c[c] = (color0.c[c] + color1.c[c]) / 2;
				color12.c[c] = (color1.c[c] + color2.c[c]) / 2;
				color20.c[c] = (color2.c[c] + color0.c[c]) / 2;
			}
			// Three corner triangles plus the middle triangle of the edge midpoints cover the
			// original triangle exactly.
			gouraudFillTriangle(x0, y0, color0, xa, ya, color01, xc, yc, color20, nComps, depth + 1);
			gouraudFillTriangle(xa, ya, color01, x1, y1, color1, xb, yb, color12, nComps, depth + 1);
			gouraudFillTriangle(xa, ya, color01, xb, yb, color12, xc, yc, color20, nComps, depth + 1);
			gouraudFillTriangle(xc, yc, color20, xb, yb, color12, x2, y2, color2, nComps, depth + 1);
		}
	}

	private void opEOFill() {
	    // Without a current point nothing happens, not even doEndPath. With a current point but no
	    // path, only doEndPath runs.
	    if (state.isCurPt()) {
	      if (state.isPath()) {
		state.closePath();
		// mode 10 is the pattern color space
		if (state.getFillColorSpace().getMode() == 10) {
		  doPatternFill(true);
		} else {
		  out.eoFill(state, true);
		}
	      }
	      doEndPath();
	    }
	  }

	private void opRectangle(PDFObject args[]) {
	    float x, y, w, h;

	    // Operands are x, y, width, height. A negative width or height only reverses the direction
	    // of the subpath.
	    x = args[0].floatValue();
	    y = args[1].floatValue();
	    w = args[2].floatValue();
	    h = args[3].floatValue();
	    state.moveTo(x, y);
	    state.lineTo(x + w, y);
	    state.lineTo(x + w, y + h);
	    state.lineTo(x, y + h);
	    state.closePath();
	  }
	
	  private void opSetExtGState(PDFObject args[]) {
		    Object obj1, obj2, obj3;
		    Object obj4, obj5;
		    Function funcs[] = new Function[4];
		    GfxColor backdropColor = new GfxColor();
		    boolean haveBackdropColor, alpha, isolated, knockout;
		    GfxColorSpace blendingColorSpace;
		    boolean haveFillOP;
		    int i;

		    GfxResources res = this.res;
		    String name = (String) args[0].obj;
		    GfxResources resources = res;
		    // find the first resource dictionary in the chain that has graphics states
		    while (true) {
		      if (resources == null) {
		        PDFError.error(-1, "ExtGState '" + name + "' is unknown");
		        obj1 = null;
		        break;
		      }
		      if (resources.gStateDict == null) {
		        resources = resources.next;
		        continue;
		      }
		      obj1 = resources.gStateDict.lookupNF(name);
		      if (obj1 instanceof PDFRef) {
		        PDFRef ref = (PDFRef) obj1;
		        // Resolved objects are cached by object number, so later lookups of the same
		        // reference skip the fetch.
		        obj1 = res.xref.objCacheGet(ref.num);
		        if (obj1 == null) {
		          obj1 = res.xref.fetch(ref);
		          res.xref.objCachePut(ref.num, obj1);
		        }
		      }
		      break;
		    }
		    if (obj1 == null) {
		      return;
		    }
		    if (!(obj1 instanceof PDFDict)) {
		      PDFError.error(getPos(), "ExtGState '" + ((String)args[0].obj) + "' is wrong type");
		      return;
		    }
		    PDFDict dict = (PDFDict) obj1;
		    if ((obj2 = dict.lookup("/BM")) != null) {
		      Integer blendMode = state.parseBlendMode(obj2);
		      if (blendMode!= null) {
		    	state.setBlendMode(blendMode);
		        OutputDev.updateBlendMode();
		      } else {
		        PDFError.error(getPos(), "Invalid blend mode in ExtGState");
		      }
		    }
		    if ((obj2 = dict.lookup("/ca")) instanceof Number) {
		      state.setFillOpacity(((Number) obj2).floatValue());
		      OutputDev.updateFillOpacity();
		    }
		    if ((obj2 = dict.lookup("/CA")) instanceof Number) {
		      state.setStrokeOpacity(((Number) obj2).floatValue());
		      OutputDev.updateStrokeOpacity();
		    }
		    if ((obj2 = dict.lookup("/LW")) instanceof Number) {
		      state.setLineWidth(((Number) obj2).floatValue() * 100);
		      OutputDev.updateLineWidth();
		    }
		    if ((obj2 = dict.lookup("/LJ")) instanceof Number) {
		      state.setLineJoin(((Number) obj2).intValue());
		      OutputDev.updateLineJoin();
		    }
		    if ((obj2 = dict.lookup("/LC")) instanceof Number) {
		      state.setLineCap(((Number) obj2).intValue());
		      OutputDev.updateLineCap();
		    }
		    if ((obj2 = dict.lookup("/SA")) instanceof Boolean) {
		    	state.setStrokeAdjust((Boolean) obj2);
		      OutputDev.updateStrokeAdjust();
		    }
		    // /op must be read before /OP. When /op is absent, /OP sets fill overprint as well as
		    // stroke overprint.
		    haveFillOP = false;
		    if ((obj2 = dict.lookup("/op")) instanceof Boolean) {
		    	state.setFillOverprint((Boolean) obj2);
		      OutputDev.updateFillOverprint();
		      haveFillOP = true;
		    }
		    if ((obj2 = dict.lookup("/OP")) instanceof Boolean) {
		    	state.setStrokeOverprint((Boolean) obj2);
		      OutputDev.updateStrokeOverprint();
		      if (!haveFillOP) {
		    	  state.setFillOverprint((Boolean) obj2);
		        OutputDev.updateFillOverprint();
		      }
		    }
		    // /TR2 takes precedence over /TR.
		    obj2 = dict.lookup("/TR2");
		    if (obj2 == null) {
		      obj2 = dict.lookup("/TR");
		    }
		    if (obj2 == "/Default" || obj2 == "/Identity") {
		      funcs[0] = funcs[1] = funcs[2] = funcs[3] = null;
		      state.setTransfer(funcs);
		      OutputDev.updateTransfer();
		    } else if (obj2 instanceof PDFArray && ((PDFArray) obj2).v.size() == 4) {
		      // All four functions must parse. If any fails, the loop stops early and the transfer
		      // stays unchanged.
		      for (i = 0; i < 4; ++i) {
		    	  obj3 = ((PDFArray) obj2).get(i);
		        if ((funcs[i] = Function.parse(obj3)) == null) {
		          break;
		        }
		      }
		      if (i == 4) {
		    	state.setTransfer(funcs);
		        OutputDev.updateTransfer();
		      }
		    } else if ((obj2 instanceof String && ((String) obj2).startsWith("/")) ||
		               obj2 instanceof PDFDict || obj2 instanceof PDFStream) {
		      // A single function goes in slot 0 and the other three slots are null.
		      if ((funcs[0] = Function.parse(obj2)) != null) {
		        funcs[1] = funcs[2] = funcs[3] = null;
		        state.setTransfer(funcs);
		        OutputDev.updateTransfer();
		      }
		    } else if (obj2 != null) {
		      PDFError.error(getPos(), "Invalid transfer function in ExtGState");
		    }
		    if ((obj1 = dict.lookup("/SMask")) != null) {
		      if (obj1 == "/None") {
		        out.clearSoftMask();
		      } else if (obj1 instanceof PDFDict) {
		        // Any /S value other than /Alpha leaves alpha false.
		        alpha = ((PDFDict) obj1).lookup("/S") == "/Alpha";
		        funcs[0] = null;
		        if ((obj2 = ((PDFDict) obj1).lookup("/TR")) != null) {
		          funcs[0] = Function.parse(obj2);
		          // A soft-mask transfer must map one input to one output. Otherwise it is dropped
		          // and the mask is applied without it.
		          if (funcs[0] == null || funcs[0].getInputSize() != 1 ||
		        		  funcs[0].getOutputSize() != 1) {
		            PDFError.error(getPos(), "Invalid transfer function in soft mask in ExtGState");
		            funcs[0] = null;
		          }
		        }
		        if ((haveBackdropColor = (obj2 = ((PDFDict) obj1).lookup("/BC")) instanceof PDFArray)) {
		          // The backdrop is cleared before copying, so missing or non-numeric entries stay
		          // 0. At most 32 entries are read.
		          for (i = 0; i < 32; ++i) {
		            backdropColor.c[i] = 0;
		          }
		          for (i = 0; i < ((PDFArray) obj2).v.size() && i < 32; ++i) {
		            if ((obj3 = ((PDFArray) obj2).get(i)) instanceof Number) {
		              backdropColor.c[i] = GfxColor.dblToCol(((Number) obj3).doubleValue());
		            }
		          }
		        }
		        if ((obj2 = ((PDFDict) obj1).lookup("/G")) instanceof PDFStream) {
		          obj3 = ((PDFStream) obj2).getDict().lookup("/Group");
		          if (obj3 instanceof PDFDict) {
		            if ((obj5 = ((PDFDict) obj3).lookup("/CS")) != null) {
		              blendingColorSpace = GfxColorSpace.parse(obj5);
		            } else {
		              blendingColorSpace = null;
		            }
		            isolated = knockout = false;
		            if ((obj4 = ((PDFDict) obj3).lookup("/I")) instanceof Boolean) {
		              isolated = ((Boolean) obj4).booleanValue();
		            }
		            if ((obj4 = ((PDFDict) obj3).lookup("/K")) instanceof Boolean) {
		              knockout = ((Boolean) obj4).booleanValue();
		            }
		            // Without /BC, the backdrop is the blending color space's default color, or
		            // all zeros when there is no /CS.
		            if (!haveBackdropColor) {
		              if (blendingColorSpace!= null) {
		                backdropColor = blendingColorSpace.getDefaultColor();
		              } else {
		                for (i = 0; i < 32; ++i) {
		                  backdropColor.c[i] = 0;
		                }
		              }
		            }
		            // A soft mask is applied only when /G is a stream whose dictionary has a
		            // /Group dictionary. Otherwise an error is logged and the mask is left as it
		            // was.
		            doSoftMask(obj2, alpha, blendingColorSpace, isolated,
		                       knockout, funcs[0], backdropColor);
		          } else {
		            PDFError.error(getPos(), "Invalid soft mask in ExtGState - missing group");
		          }
		        } else {
		          PDFError.error(getPos(), "Invalid soft mask in ExtGState - missing group");
		        }
		      } else if (obj1 != null) {
		        PDFError.error(getPos(), "Invalid soft mask in ExtGState");
		      }
		    }
		  }

  private void opSetFillColor(PDFObject[] args, int numArgs)
  {
    if (numArgs != this.state.getFillColorSpace().getNComps())
    {
      PDFError.error(getPos(), "Incorrect number of arguments in 'sc' command");

      return;
    }

    this.state.setFillPattern(null);
    GfxColor color = new GfxColor();
    for (int i = 0; i < numArgs; i++)
    {
      color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
    }
    this.state.setFillColor(color);
    OutputDev.updateFillColor();
  }

  private void opSetFillColorN(PDFObject[] args, int numArgs)
  {
    GfxColor color = new GfxColor();
    if (this.state.getFillColorSpace().getMode() == 10)
    {
      if (numArgs > 1)
      {
        if ((((GfxPatternColorSpace)this.state.getFillColorSpace()).getUnder() == null) || (
          numArgs - 1 != ((GfxPatternColorSpace)this.state.getFillColorSpace()).getUnder().getNComps()))
        {
          PDFError.error(getPos(), "Incorrect number of arguments in 'scn' command");
          return;
        }
        for (int i = 0; (i < numArgs - 1) && (i < 32); ++i)
        {
          if (args[i].isNumber())
            color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
        }
        this.state.setFillColor(color);
        OutputDev.updateFillColor();
      }
      if (args[(numArgs - 1)].type == 4)
      {
        GfxPattern pattern = this.res.lookupPattern((String)args[(numArgs - 1)].obj);
        if (pattern != null)
          this.state.setFillPattern(pattern);
      }
    }
    else
    {
      if (numArgs != this.state.getFillColorSpace().getNComps())
      {
        PDFError.error(getPos(), "Incorrect number of arguments in 'scn' command");

        return;
      }

      this.state.setFillPattern(null);
      for (int i = 0; (i < numArgs) && (i < 32); ++i)
      {
        if (args[i].isNumber())
          color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
      }
      this.state.setFillColor(color);
      OutputDev.updateFillColor();
    }
  }

  private void opSetFillRGBColor(PDFObject[] args)
  {
    this.state.setFillPattern(null);
    this.state.setFillColorSpace(new GfxDeviceRGBColorSpace());
    this.out.updateFillColorSpace(this.state);
    GfxColor color = new GfxColor();
    for (int i = 0; i < 3; i++)
    {
      color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
    }
    this.state.setFillColor(color);
    OutputDev.updateFillColor();
  }

  private void opSetStrokeColor(PDFObject[] args, int numArgs)
  {
    if (numArgs != this.state.getStrokeColorSpace().getNComps())
    {
      PDFError.error(getPos(), "Incorrect number of arguments in 'SC' command");

      return;
    }

    this.state.setStrokePattern(null);
    GfxColor color = new GfxColor();
    for (int i = 0; i < numArgs; i++)
    {
      color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
    }
    this.state.setStrokeColor(color);
    OutputDev.updateStrokeColor();
  }

  private void opSetStrokeColorN(PDFObject[] args, int numArgs)
  {
    GfxColor color = new GfxColor();
    if (this.state.getStrokeColorSpace().getMode() == 10)
    {
      if (numArgs > 1)
      {
        if ((((GfxPatternColorSpace)this.state.getStrokeColorSpace()).getUnder() == null) || (
          numArgs - 1 != ((GfxPatternColorSpace)this.state.getStrokeColorSpace()).getUnder().getNComps()))
        {
          PDFError.error(getPos(), "Incorrect number of arguments in 'SCN' command");
          return;
        }
        for (int i = 0; (i < numArgs - 1) && (i < 32); ++i)
        {
          if (args[i].isNumber())
            color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
        }
        this.state.setStrokeColor(color);
        OutputDev.updateStrokeColor();
      }
      if (args[(numArgs - 1)].type == 4)
      {
        GfxPattern pattern = this.res.lookupPattern((String)args[(numArgs - 1)].obj);
        if (pattern != null)
          this.state.setStrokePattern(pattern);
      }
    }
    else
    {
      if (numArgs != this.state.getStrokeColorSpace().getNComps())
      {
        PDFError.error(getPos(), "Incorrect number of arguments in 'SCN' command");

        return;
      }

      this.state.setStrokePattern(null);
      for (int i = 0; (i < numArgs) && (i < 32); ++i)
      {
        if (args[i].isNumber())
          color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
      }
      this.state.setStrokeColor(color);
      OutputDev.updateStrokeColor();
    }
  }

  private void opSetStrokeRGBColor(PDFObject[] args)
  {
    this.state.setStrokePattern(null);
    this.state.setStrokeColorSpace(new GfxDeviceRGBColorSpace());
    this.out.updateStrokeColorSpace(this.state);
    GfxColor color = new GfxColor();
    for (int i = 0; i < 3; i++)
    {
      color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
    }
    this.state.setStrokeColor(color);
    OutputDev.updateStrokeColor();
  }

  private void opShFill(PDFObject[] args)
  {
    if (!(this.out.needNonText()))
    {
      return;
    }

    GfxShading shading = null;
    GfxResources resources = this.res;
    String name = (String)args[0].obj;
    while (true) {
      if (resources == null) {
        PDFError.error(-1, "Unknown shading '" + name + "'");
        return;
      }
      if (resources.shadingDict != null) {
        Object obj = resources.shadingDict.lookup(name);
        if (obj != null) {
          shading = GfxShading.parse(obj);
          break;
        }
      }
      resources = resources.next;
    }

    if (shading == null) {
      return;
    }

    GfxPath savedPath = (GfxPath)this.state.getPath().clone();

    saveState();

    if (shading.getHasBBox()) {
      GfxBBox bBox = shading.getBBox();
      this.state.moveTo(bBox.xMin, bBox.yMin);
      this.state.lineTo(bBox.xMax, bBox.yMin);
      this.state.lineTo(bBox.xMax, bBox.yMax);
      this.state.lineTo(bBox.xMin, bBox.yMax);
      this.state.closePath();
      this.state.clip();
      this.out.clip(this.state);
      this.state.clearPath();
    }

    this.state.setFillColorSpace(shading.getColorSpace());
    this.out.updateFillColorSpace(this.state);

    switch (shading.getType()) {
    case 1:
      doFunctionShFill((GfxFunctionShading)shading);
      break;
    case 2:
      doAxialShFill((GfxAxialShading)shading);
      break;
    case 3:
      doRadialShFill((GfxRadialShading)shading);
      break;
    case 4:
    case 5:
      doGouraudTriangleShFill((GfxGouraudTriangleShading)shading);
      break;
    case 6:
    case 7:
      doPatchMeshShFill((GfxPatchMeshShading)shading);
    }

    restoreState();

    this.state.setPath(savedPath);
  }

  private void opShowSpaceText(PDFObject[] args, int numArgs)
  {
    if (this.state.getFont() == null) {
      PDFError.error(getPos(), "No font in show/space");
      return;
    }

    if (this.fontChanged) {
      this.out.updateFont(this.state);
      this.fontChanged = false;
    }

    OutputDev.beginStringOp();

    if (this.out.fastText()) {
      int[] c = new int[8];

      this.out.beginString();

      Gfx8BitFont font8Bit = (Gfx8BitFont)this.state.getFont();

      // text offset at the end of the last glyph drawn
      float endTdx = 0.0F;
      float tdx = 0.0F;

      float size = Math.abs(this.state.getFontSize());

      PDFArray a = (PDFArray)args[0].obj;
      int length = a.v.size();

      int k = 0;
      FPoint curPoint = new FPoint(this.state.getCurX(),
        this.state.getCurY());

      for (int i = 0; i < length; i++)
      {
        Object obj = a.v.elementAt(i);
        if ((obj instanceof Number)) {
          tdx -= ((Number)obj).intValue() * size;
        } else if ((obj instanceof PDFString)) {
          String codeStr = ((PDFString)obj).str;
          int stringLen = codeStr.length();
          for (int stringPos = 0; stringPos < stringLen; stringPos++) {
            int code = codeStr.charAt(stringPos) & 0xFF;
            font8Bit.getCharUnicode(code, c);
            int charWidth = (int)(font8Bit.getWidth(code) * size);

            ensureTextBufferCapacity(k + 2);

            this.textBuffer[k] = (char)c[0];
            this.glyphBuffer[k] = (char)code;
            this.xPtsBuffer[k] = (curPoint.x + this.state.textTransformDeltaX(tdx / 1000.0f));
            tdx += charWidth;
            k++;
            endTdx = tdx;
          }
        } else {
          PDFError.error(getPos(), "Element of show/space array must be number or string");
        }
      }

      this.xPtsBuffer[k] = (curPoint.x + this.state.textTransformDeltaX(endTdx / 1000.0f));

      this.out.drawStringFast(this.state, this.textBuffer, this.glyphBuffer, this.xPtsBuffer, curPoint.y, k);

      this.state.shift(this.state.textTransformDeltaX(tdx / 1000.0f), 0.0F);

      this.out.endString(this.state);
    } else {
      int wMode = this.state.getFont().getWMode();

      float size = Math.abs(this.state.getFontSize());

      PDFArray a = (PDFArray)args[0].obj;
      int length = a.v.size();

      for (int i = 0; i < length; i++) {
        Object obj = a.get(i);
        if ((obj instanceof Number)) {
          float dx = ((Number)obj).floatValue();

          if (wMode != 0)
            this.state.textShift(0.0F, -dx * size / 1000.0f);
          else
            this.state.textShift(-dx * size / 1000.0f, 0.0F);
        }
        else if ((obj instanceof PDFString)) {
          doShowText(((PDFString)obj).str);
        } else {
          PDFError.error(getPos(), "Element of show/space array must be number or string");
        }
      }

      OutputDev.endStringOp();
    }
  }

  private void opXObject(PDFObject[] args)
  {
    boolean smallTransform = OutputDev.isSmallTransform(this.state);

    String name = (String)args[0].obj;

    Object xObjectRef = null;
    GfxResources tmpRes = this.res;
    Object xObj = null;

    while (true)
    {
      if (tmpRes == null) {
        PDFError.error(-1, "XObject '" + name + "' is unknown");
        return;
      }
      if (tmpRes.xObjDict != null) {
        xObjectRef = tmpRes.xObjDict.lookupNF(name);
        if ((xObjectRef instanceof PDFRef))
        {
          PDFRef xObjectRefRef = (PDFRef)xObjectRef;
          xObj = this.res.xref.objCacheGet(xObjectRefRef.num);

          if (xObj == null)
          {
            xObj = this.res.xref.fetch(xObjectRefRef);
            this.res.xref.objCachePut(xObjectRefRef.num, xObj);
          }
          break;
        }
      }

      tmpRes = tmpRes.next;
    }

    if (xObj == null)
    {
      return;
    }

    if (!(xObj instanceof PDFStream)) {
      PDFError.error(getPos(), "XObject '" + name + "' is wrong type");
      return;
    }

    PDFStream str = (PDFStream)xObj;
    Object obj1 = str.getDict().lookup("/Subtype");

    if (obj1 == "/Image")
    {
      if (this.out.needNonText()) {
        if (smallTransform) {
          this.out.incNumSmallImages();
        }

        Object ref = this.res.lookupXObjectNF(name);
        if (this.state.getRender() < 4) {
          doImage(ref, str, false, true);
        }
        else
        {
          ImageObj imgObj = doImage(ref, str, false, false);
          if (imgObj != null) {
            ((RenderOutputDev)this.out).finalizeLoadingObjs();
            Vector<RenderObj> objVect = ((RenderOutputDev)this.out).getObjs();
            Enumeration<RenderObj> e = objVect.elements();
            XYRect compBBox = null;
            while (e.hasMoreElements()) {
              RenderObj renObj = e.nextElement();
              if (renObj.getFlag('\u0002')) {
                if (compBBox == null)
                  compBBox = new XYRect(renObj.userBBox);
                else
                  compBBox.union(renObj.userBBox);
              }
            }
            if ((compBBox != null) && (imgObj.encImgObj != null) && (imgObj.encImgObj.getBitmap() == null)) {
              try {
                EncodedImage encImg = imgObj.encImgObj.makeEncodedImage(null, imgObj.userBBox.width, imgObj.userBBox.height, 8, 8, 0, 0);

                imgObj.encImgObj.setEncodedImage(encImg);
                int cx = compBBox.x + compBBox.width / 2;
                int cy = compBBox.y + compBBox.height / 2;
                float cpcX = cx - imgObj.userBBox.x;
                cpcX /= imgObj.userBBox.width;
                float cpcY = cy - imgObj.userBBox.y;
                cpcY /= imgObj.userBBox.height;
                cpcX = Math.max(0.0F, cpcX);
                cpcX = Math.min(cpcX, 0.99F);
                cpcY = Math.max(0.0F, cpcY);
                cpcY = Math.min(cpcY, 0.99F);
                if ((compBBox.x < imgObj.userBBox.x + imgObj.userBBox.width) && (compBBox.x + compBBox.width > imgObj.userBBox.x) && (compBBox.y < imgObj.userBBox.y + imgObj.userBBox.height) && (compBBox.y + compBBox.height > imgObj.userBBox.y)) {
                  Bitmap bmp = imgObj.encImgObj.getBitmap();
                  if (bmp != null) {
                    int x = (int)(cpcX * bmp.getWidth());
                    int y = (int)(cpcY * bmp.getHeight());
                    int color = bmp.getPixel(x, y) & 0xFFFFFF;
                    e = objVect.elements();
                    while (e.hasMoreElements()) {
                      RenderObj renObj = e.nextElement();
                      if (renObj.getFlag('\u0002')) {
                        renObj.clearFlag('\u0002');
                        renObj.color = color;
                      }
                    }
                  }
                }
              } catch (Exception e1) {
              }
            }
          }
        }
      }
    }
    else if (obj1 == "/Form")
    {
      this.res.lookupXObjectNF(name);

      OutputDev.useDrawForm();
      doForm(str);
    }
    else if (obj1 == "/PS") {
      str.getDict().lookup("/Level1");
      OutputDev.psXObject();
    }
    else if ((obj1 instanceof String) && (((String)obj1).startsWith("/")))
    {
      PDFError.error(getPos(), "Unknown XObject subtype '" + (String)obj1 + "'");
    }
    else
      PDFError.error(getPos(), "XObject subtype is missing or wrong type");
  }

  final void display(Object ref)
  {
    display(ref, true);
  }

  private void ensureTextBufferCapacity(int needed)
  {
    int len = this.textBuffer.length;
    if (needed <= len) {
      return;
    }
    int newLen = Math.max(needed, len * 2);
    char[] newText = new char[newLen];
    System.arraycopy(this.textBuffer, 0, newText, 0, len);
    char[] newGlyph = new char[newLen];
    System.arraycopy(this.glyphBuffer, 0, newGlyph, 0, len);
    float[] newXPts = new float[newLen];
    System.arraycopy(this.xPtsBuffer, 0, newXPts, 0, len);
    this.textBuffer = newText;
    this.glyphBuffer = newGlyph;
    this.xPtsBuffer = newXPts;
  }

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
			    final float x1 = args[0].floatNum;
			    final float y1 = args[1].floatNum;
			    final float x2 = args[2].floatNum;
			    final float y2 = args[3].floatNum;
			    final float x3 = args[4].floatNum;
			    final float y3 = args[5].floatNum;
			    state.curveTo(x1, y1, x2, y2, x3,
				    y3);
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
				final float x = args[0].floatNum;
				final float y = args[1].floatNum;
				state.lineTo(x, y);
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
			    final float x = args[0].floatNum;
			    final float y = args[1].floatNum;
			    state.moveTo(x, y);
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

    /**
     * Pops every saved state before finishing, so the page ends at the base graphics state;
     * sub-pages stop there and leave ending the page to the caller.
     */
    final void done() {
        while (state.hasSaves()) restoreState();
        if (subPage)
            return;

        out.endPage();
    }

    /**
     * Draws one annotation inside a render group, either as a form XObject scaled to fit the
     * annotation rectangle or as markup quads; link outlines are handled after either branch.
     */
    final void drawAnnot(Object appearance, String annotStateName, AnnotBorderStyle appearBorder, float xMin, float yMin, float xMax, float yMax, int borderColor) {
      int aj;
      float[] bbox = new float[4];
      float[] newCTM = new float[6];
      float[] m = new float[6];
      ((RenderOutputDev)out).beginRenderGroup(1 ,borderColor);
    
      float[] mat = state.getfloatCTM();
      float[] xmat = baseMatrix;
    
      // get base transform matrix (device space default coord system --> PDF coord system)
      float det = 1 / (mat[0] * mat[3] - mat[1] * mat[2]);
      // m is the inverse of the current CTM, used to map points that baseMatrix places in device
      // space back into current user space.
      m[0] = mat[3] * det;
      m[1] = -mat[1] * det;
      m[2] = -mat[2] * det;
      m[3] = mat[0] * det;
      m[4] = (mat[2] * mat[5] - mat[3] * mat[4]) * det;
      m[5] = (mat[1] * mat[4] - mat[0] * mat[5]) * det;
    
      // transform the annotation rectangle boundaries to PDF coord system
      float ptx1 = ((xmat[0] * xMin + xmat[2] * yMin + xmat[4]));
      float pty1 = ((xmat[1] * xMin + xmat[3] * yMin + xmat[5]));
      // Each rectangle corner goes through baseMatrix and then the inverse CTM.
      final float ptX1R = ((m[0] * ptx1 + m[2] * pty1 + m[4]));
      final float ptY1R = ((m[1] * ptx1 + m[3] * pty1 + m[5]));
    
      float ptx2 = ((xmat[0] * xMax + xmat[2] * yMax + xmat[4]));
      float pty2 = ((xmat[1] * xMax + xmat[3] * yMax + xmat[5]));
      final float ptX2R = ((m[0] * ptx2 + m[2] * pty2 + m[4]));
      final float ptY2R = ((m[1] * ptx2 + m[3] * pty2 + m[5]));
              
      // normalize transformed rectangle values
      float ptX1 = 0, ptX2 = 0, ptY1 = 0, ptY2 = 0;
      // The transforms may flip an axis, so the corners are reordered so that ptX1 <= ptX2 and
      // ptY1 <= ptY2.
      if (ptX1R > ptX2R) {
          ptX1 = ptX2R;
          ptX2 = ptX1R;
         } else {
          ptX1 = ptX1R;
          ptX2 = ptX2R;
         }                     
      if (ptY1R > ptY2R) {
          ptY1 = ptY2R;
          ptY2 = ptY1R;
          } else {
          ptY1 = ptY1R;
          ptY2 = ptY2R;
          }                     
    
      if (appearance instanceof PDFStream) {
          PDFDict appearDict = ((PDFStream)appearance).getDict();
    
          // get the bounding box
          Object bboxObj = appearDict.lookup("/BBox");
          if (!(bboxObj instanceof PDFArray)) {
              PDFError.error(getPos(),"Bad form bounding box");
              return;
          }
    
          // read the bounding box values
          for (int k = 0; k < 4; ++k) {
              Object retObj = ((PDFArray)bboxObj).get(k);
              // Non-numeric entries count as 0 rather than aborting the draw.
              bbox[k] = retObj instanceof Number ? ((Number)retObj).floatValue() : 0;
          }
          
          Object matrixObj = appearDict.lookup("/Matrix");
          if (matrixObj instanceof PDFArray) {
              for (int i = 0; i < 6; ++i) {
              Object retObj = ((PDFArray)matrixObj).get(i);
              newCTM[i] = retObj instanceof Number ? ((Number)retObj).floatValue() : 0;
            }
          } else {
            // With no /Matrix the form uses the identity matrix.
            newCTM[0] = 1;
            newCTM[1] = 0;
            newCTM[2] = 0;
            newCTM[3] = 1;
            newCTM[4] = 0;
            newCTM[5] = 0;
          }
              
          // tansform the bounding box
          float bXMinR = newCTM[0] * bbox[0] + newCTM[2] * bbox[1] + newCTM[4];
          float bYMinR = newCTM[1] * bbox[0] + newCTM[3] * bbox[1] + newCTM[5];
          float bXMaxR = newCTM[0] * bbox[2] + newCTM[2] * bbox[3] + newCTM[4];
          float bYMaxR = newCTM[1] * bbox[2] + newCTM[3] * bbox[3] + newCTM[5];
    
         // normalize the tranformed bounding box according to new-appearance rectangle
         float bXMin = 0, bXMax = 0, bYMin = 0, bYMax = 0;
         if (bXMinR > bXMaxR){
              bXMin = bXMaxR;
              bXMax = bXMinR;
              } else {
            bXMin = bXMinR;
              bXMax = bXMaxR;
              }                    
    
         if (bYMinR > bYMaxR){
              bYMin = bYMaxR;
              bYMax = bYMinR;
              } else {
            bYMin = bYMinR;
              bYMax = bYMaxR;
          }
                    
         float sx = 0;
         // A zero-width box keeps scale 1 so the division below never sees zero.
         if (bXMax == bXMin)
          sx = 1;
         else
          sx = ((ptX2 - ptX1) / (bXMax - bXMin));
    
         float sy = 0;
         if (bYMax == bYMin)
          sy = 1;
         else
          sy = ((ptY2 - ptY1) / (bYMax - bYMin));
     
         // Scales, then shifts so the box's lower-left corner lands on (ptX1, ptY1); e.g. identity
         // matrix, bbox [0 0 10 5], rectangle x 100..120, y 50..60 gives sx = sy = 2, e = 100, f =
         // 50.
         newCTM[0] *= sx;
         newCTM[1] *= sy;
         newCTM[2] *= sx;
         newCTM[3] *= sy;
         newCTM[4] = (sx * (newCTM[4] - bXMin) + ptX1);
         newCTM[5] = (sy * (newCTM[5] - bYMin) + ptY1);
                        
              Object resObj = appearDict.lookup("/Resources");
              PDFDict resDict = resObj instanceof PDFDict ? (PDFDict)resObj : null;
              doForm1((PDFStream)appearance, resDict, newCTM, bbox, false, false, null, false, false, false, null, null);
       } else if (appearance instanceof Vector) {
          boolean ah = annotStateName.equals("/Highlight");
          if (annotStateName.equals("/Underline") || annotStateName.equals("/Squiggly"))
            aj = 1;
        else
          aj = 0;
              boolean al = annotStateName.equals("/StrikeOut");
        Vector qPoints = ((Vector)appearance);
        
              int qPointsLen = qPoints.size();
    
        // Markup is drawn only for these three types and only with a positive border width.
        if ((ah || aj!=0 || al) && (appearBorder != null && appearBorder.width > 0)) {
    
              // set stroke/fill color space
              if (ah){
              // The three components set below are RGB, so device RGB replaces the current space
              // unless it already reports mode 2.
              if (state.getFillColorSpace().getMode() != 2) {
                 state.setFillPattern(null);
                 state.setFillColorSpace(new GfxDeviceRGBColorSpace());
                 out.updateFillColorSpace(state);
              }
             }
             else{
              if (state.getStrokeColorSpace().getMode() != 2) {
                     state.setStrokePattern(null);
                     state.setStrokeColorSpace(new GfxDeviceRGBColorSpace());
                     out.updateStrokeColorSpace(state);
                  }
             }
    
             // set color from appear characteristics
             GfxColor staticColor = new GfxColor();
              staticColor.c[0] = GfxColor.dblToCol(appearBorder.r);
              staticColor.c[1] = GfxColor.dblToCol(appearBorder.g);
              staticColor.c[2] = GfxColor.dblToCol(appearBorder.b);
    
             if (ah){
              this.state.setFillColor(staticColor);
              OutputDev.updateFillColor();
              
              // The blend mode changes only when the fill is fully opaque.
              if (state.getFillOpacity() == 1)
                 state.setBlendMode(0x01);
            }
              else{
              this.state.setStrokeColor(staticColor);
            OutputDev.updateStrokeColor();
            }
    
             for (int i0 = 0; i0 < qPointsLen; ++i0) {
              this.state.clearPath();
             PDFRectangle qp = (PDFRectangle)(qPoints.elementAt(i0));
            // Quad coordinates are divided by 100 here; line width and dashes for links are
            // multiplied by 100 below.
            float x1 = qp.x1 / 100.0F;
              float y1 = qp.y1 / 100.0F;
              float x2 = qp.x2 / 100.0F;
              float y2 = qp.y2 / 100.0F;
    
                    float qt1 = ((xmat[0] * x1 + xmat[2] * y1 + xmat[4]));
              float qt2 = ((xmat[1] * x1 + xmat[3] * y1 + xmat[5]));
    
              final float QPP1R = ((m[0] * qt1 + m[2] * qt2 + m[4]));
              final float QPP2R = ((m[1] * qt1 + m[3] * qt2 + m[5]));
                
              qt1 = ((xmat[0] * x2 + xmat[2] * y2 + xmat[4]));
              qt2 = ((xmat[1] * x2 + xmat[3] * y2 + xmat[5]));
    
              final float QPP3R = ((m[0] * qt1 + m[2] * qt2 + m[4]));
              final float QPP4R = ((m[1] * qt1 + m[3] * qt2 + m[5]));
    
              float QPP1 = 0, QPP2 = 0, QPP3 = 0, QPP4 = 0;
                    if (QPP1R > QPP3R){
                        QPP1 = QPP3R;
                        QPP3 = QPP1R;
                } else {
                  QPP1 = QPP1R;
                    QPP3 = QPP3R;
                   }
    
               if (QPP2R > QPP4R){
                  QPP2 = QPP4R;
                  QPP4 = QPP2R;
               } else {
                  QPP2 = QPP2R;
                  QPP4 = QPP4R;
                   }
    
               out.upsideDown();
    
             if (ah){
                // for highlights fill a shape with rounded left and right ends
                  float QP2 = (QPP4 - QPP2) / 4;
                   float QP1 = QPP1 + QP2;
                   float QP3 = QPP3 - QP2;
    
              this.state.moveTo(QP1, QPP4);
              this.state.lineTo(QP3, QPP4);
              this.state.curveTo(QP3 + QP2, QPP4 - QP2, QP3 + QP2, QPP2 + QP2, QP3, QPP2);
              this.state.lineTo(QPP1, QPP2);
              this.state.curveTo(QP1 - QP2, QPP2 + QP2, QP1 - QP2, QPP4 - QP2, QP1, QPP4);
              this.state.closePath();
              out.fill(state, false);
                 }
             else {
              // for underline, squiggly and strikeout draw a horizontal line across the rectangle
              float dVert = Math.abs(QPP2 - QPP4);
              // Strikeout sits 43% up the quad and underline or squiggly 13% up; a height of 10
              // puts it at 4.3 or 1.3.
              float QPV = (al ? (dVert*43.0F/100.0F) : (dVert*13.0F/100.0F));
              
              state.moveTo(QPP1, QPP2 + QPV);
              state.lineTo(QPP3, QPP2 + QPV);
              out.stroke(state);
                 }
       
          }
      }
       }
    
    // Checked after either branch, so a link outline is drawn whatever the appearance type.
    if (annotStateName.equals("/Link") && (appearBorder != null && appearBorder.width > 0)) {
         // links - just draw an outline rectangle
         if (state.getStrokeColorSpace().getMode() != 2) {
          state.setStrokePattern(null);
          state.setStrokeColorSpace(new GfxDeviceRGBColorSpace());
          out.updateStrokeColorSpace(state);
         }
         GfxColor staticColor = new GfxColor();
         staticColor.c[0] = GfxColor.dblToCol(appearBorder.r);
         staticColor.c[1] = GfxColor.dblToCol(appearBorder.g);
         staticColor.c[2] = GfxColor.dblToCol(appearBorder.b);
         state.setStrokeColor(staticColor);
         OutputDev.updateStrokeColor();
         // This is the image of the vector (1,1) under both matrices; dividing its length by sqrt
         // 2 gives 1 when both are identity.
         float dx1 = ((xmat[0]+xmat[2]) * m[0]+(xmat[1]+xmat[3]) * m[2]);
         float dy1 = ((xmat[0]+xmat[2]) * m[1]+(xmat[1]+xmat[3]) * m[3]);
         float scale = (float)Math.sqrt(0.5*(dx1*dx1+dy1*dy1));
         state.setLineWidth((float)(appearBorder.width * scale * 100));
         OutputDev.updateLineWidth();
         // Dashes apply only to border type 2 with a non-empty dash array.
         if (appearBorder.type == 2 && appearBorder.dash.length > 0) {
          double[] appearDash = appearBorder.dash;
          float[] dashArray = new float[appearDash.length];
          for (int i = 0; i < appearDash.length; ++i) {
            dashArray[i] = (float)(appearDash[i] * scale*100);
          }
          state.setLineDash(dashArray, 0);
          OutputDev.updateLineDash();
         }
         state.clearPath();
         out.upsideDown();
         state.moveTo(ptX1, ptY2);
         out.upsideDown();
         state.lineTo(ptX2, ptY2);
         // Type 5 strokes only the top edge; other types close the rectangle.
         if (appearBorder.type != 5) {
          out.upsideDown();
          state.lineTo(ptX2, ptY1);
          out.upsideDown();
          state.lineTo(ptX1, ptY1);
         state.closePath();
         }
         out.stroke(state);
      }
           
    ((RenderOutputDev)out).endRenderGroup();
    }

    /**
     * Restores in the reverse order of saveState: the state first, then the output device.
     */
    final void restoreState() {
        state = state.restore();
        out.restoreState();
    }

    final GfxState getState() {
        return state;
    }

    final void saveState() {
        out.saveState();
        state = state.save();
    }
}
