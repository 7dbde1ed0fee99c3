package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.render.ImageObj;
import com.tf.thinkdroid.pdf.render.PDFObserver;

/**
 * Base output device: every drawing hook here does nothing, and subclasses override the ones they
 * render. The static hooks cannot be overridden, only hidden, so calls made through this type
 * always reach these no-op bodies.
 */
abstract class OutputDev {

    /**
     * Max number of small images.
     */
    public static int MAX_SMALL_IMAGE_COUNT = 25;
    
    /**
     * Max image size.
     */
    public static int MAX_SMALL_IMAGE_SIZE = 1600;

    /**
     * PDF observer.
     */
    public PDFObserver pdfObserver;
    public CpdfRender pdfRender;

    /**
     * Default transformation matrix.
     */
    private float[] defCTM;
    
    /**
     * Inverse of the default transformation matrix.
     */
    private float[] defICTM;
    
    /**
     * The number of small images.
     */
    private int numSmallImages;
    
    /**
     * Constructor.
     */
    OutputDev() {
        // Both hold the six affine entries [a b c d e f]. setDefaultCTM fills them, and until then
        // they are all zero.
        defCTM = new float[6];
        defICTM = new float[6];
    }
    
    /**
     * Page slices are always displayed.
     */
    static boolean checkPageSlice() {
        return true;
    }

    // Does this device use upside-down coordinates?
    // (Upside-down means (0,0) is the top left corner of the page.)
    abstract boolean upsideDown();

    // Does this device use drawChar() or drawString()?
    abstract boolean useDrawChar();

    // Does this device use functional shadings?
    static boolean useShadedFills() {
        return false;
    }
    
    // Does this device use drawForm()?  If this returns false,
    // form-type XObjects will be interpreted (i.e., unrolled).
    static boolean useDrawForm() {
        return false;
    }
    
    // Does this device need non-text content?
    boolean needNonText() {
        return true;
    }

    //----- layout

    // Start a page.
    void startPage(int pageNum, GfxState state) {
    	// The small-image count applies to one page and restarts at zero for each page.
    	numSmallImages = 0;
    }

    // End a page.
    void endPage() {
    }

    void endSubPage() {}
    
    // Dump page contents to display.
    void dump() {}

    //----- save/restore graphics state
    void saveState() {}
    void restoreState() {}

    //----- update graphics state
    final void updateAll(GfxState s) {
    	// Only the fill and stroke color spaces and the font are pushed here. The other state
    	// hooks are not called.
    	updateFillColorSpace(s);
    	updateStrokeColorSpace(s);
    	updateFont(s);
    }
    void updateCTM(GfxState state) {}
    static void updateLineDash() {}
    static void updateFlatness() {}
    static void updateLineJoin() {}
    static void updateLineCap() {}
    static void updateMiterLimit() {}
    static void updateLineWidth() {}
    static void updateFillColor() {}
    static void updateStrokeColor() {}
    static void updateFillOpacity() {}
    static void updateStrokeOpacity() {}
    static void updateFillOverprint() {}
    static void updateStrokeOverprint() {}
    static void updateTransfer() {}
    void updateFillColorSpace(GfxState state) {}
    void updateStrokeColorSpace(GfxState state) {}
    static void updateBlendMode() {}


    void updateFont(GfxState state) {}
    void updateTextMat(GfxState state) {}
    void updateCharSpace(GfxState state) {}
    void updateWordSpace(GfxState state) {}
    void updateHorizScaling(GfxState state) {}
    static void updateTextPos() {}
    void updateRise(GfxState state) {}
    void updateRender(GfxState state) {}

    static void updateStrokeAdjust() {}

    //----- special access
 	static void beginStringOp() {}
 	static void endStringOp() {}

    //----- path painting
    void fill(GfxState state, boolean eoFill) {}
    
    void eoFill(GfxState state, boolean eoFill) {}
    
    void fillStroke(GfxState state, boolean eoFill) {}

    void eoFillStroke(GfxState state, boolean eoFill) {}

    void stroke(GfxState state) {}

    void stroke(GfxState state, GfxRGB rgb) {}
    
    //----- path clipping
    void clip(GfxState state) {}
    
    void eoClip(GfxState state) {}
    
    void clipToStrokePath(GfxState state) {}

    //----- text drawing
    void beginString() {}

    void endString(GfxState state) {}
    
    void drawStringFast(GfxState state, char[] encodingPtr, char[] unicodePtr, float dxdyPtr[], float tWordSpace, int length ) {}

    boolean fastText() {
        return false;
    }
    
    // Ends a TextObject (ET operator)
    static void endTextObject() { /* nothing */ }
    
    // Get the default CTM.
    final float[] getDefCTM() { return defCTM; }
    
    void drawChar(GfxState state, float x, float y, float dx, float dy, float originX, float originY, char code, char uLen) { }

    void drawCharType3(GfxState state, float x, float y, float dx, float dy, char code, char uLen, float[] mat) { }
    
    /**
     * Draw an image.
	 *
     * @param state
     * @param ref not used
     * @param str
     * @param width
     * @param height
     * @param colorMap
     * @param maskColors
     * @param inlineImg
     * @param interpolate
     */
    ImageObj drawImage(GfxState state, Object ref, PDFStream str, int width, int height,
            GfxImageColorMap colorMap, int[] maskColors, boolean inlineImg, boolean interpolate) {
    	
        if (inlineImg) {
            /* skip the inline image data */
            str.reset();
            // Each row is rounded up to whole bytes. For example, width 10 with 3 components of 8
            // bits is 240 bits, so (240+7)/8 = 30 bytes per row, and height 4 gives 120 bytes
            // read.
            int totalBytes = height * ((width * colorMap.nComps * colorMap.bits + 7) / 8);

            for (int i = 0; i < totalBytes; i++) {
            	str.getChar();
            }

            str.close();
        }
        
        return null;
    }
    
    ImageObj drawMaskedImage(GfxState state, Object ref, PDFStream str, int width,
            int height, GfxImageColorMap colorMap, 
            PDFStream maskStr, int maskWidth, int maskHeight, boolean maskInvert,
            boolean interpolate) {
        // The mask stream is ignored. The image is forwarded as non-inline with no mask colors, so
        // no inline bytes are skipped.
        return drawImage(state, ref, str, width, height, colorMap, null, false, interpolate);
    }
    
    ImageObj drawImageMask(GfxState state, Object ref, PDFStream str, int width,
            int height, boolean invert, boolean inlineImg, boolean interpolate) {
    	
    	if (inlineImg) {
            /* skip the inline image data */
            str.reset();
            // A mask uses one bit per pixel. For example, width 10 gives (10+7)/8 = 2 bytes per
            // row.
            int totalBytes = height * ((width + 7) / 8);
            for (int i = 0; i < totalBytes; i++) {
            	str.getChar();
            }
            str.close();
        }
        
    	return null;
    }
    
	ImageObj drawSoftMaskedImage(final PDFObserver pdfObserver, final GfxState state, final Object ref, final PDFStream str, final int width, final int height,
			final GfxImageColorMap colorMap, final PDFStream maskStr, final int maskWidth, final int maskHeight,
			final GfxImageColorMap maskColorMap, final boolean interpolate) {
    	
    	return null;
    }

    
    // Set the default transform matrix and its inverse.  This is used to convert from
    // PostScript coordinates to device coordinates.
    final void setDefaultCTM(float[] ctm) {
        int i;

        // The caller's array must have at least 6 entries. The values are copied, so later changes
        // to ctm do not affect this device.
        for (i = 0; i < 6; ++i) {
            defCTM[i] = ctm[i];
        }
        
        // det holds the reciprocal of the determinant ad - bc. When ad - bc is 0, float division
        // gives Infinity and the inverse fills with Infinity or NaN instead of throwing. For
        // example, [2 0 0 2 10 20] gives det 0.25 and the inverse [0.5 0 0 0.5 -5 -10].
        float det = 1 / (defCTM[0] * defCTM[3] - defCTM[1] * defCTM[2]);
        defICTM[0] = defCTM[3] * det;
        defICTM[1] = -defCTM[1] * det;
        defICTM[2] = -defCTM[2] * det;
        defICTM[3] = defCTM[0] * det;
        defICTM[4] = (defCTM[2] * defCTM[5] - defCTM[3] * defCTM[4]) * det;
        defICTM[5] = (defCTM[1] * defCTM[4] - defCTM[0] * defCTM[5]) * det;
    }

    
    final void updateProgress(int pageNumber, int totalPage) {
		if(pdfObserver != null)
			pdfObserver.pdfUpdate(6, totalPage);
	}

	final boolean cancelled() {
		// Without an observer, rendering is never treated as cancelled.
		return pdfObserver != null ? pdfObserver.pdfCancelled() : false;
	}

    //----- Type 3 font operators
    static void type3D0() {}
    static void type3D1() {}

    //----- transparency groups and soft masks
    void beginTransparencyGroup(boolean isolated, boolean knockout, boolean forSoftMask) {}
    void endTransparencyGroup() {}
    void paintTransparencyGroup(GfxState state) {}
    void setSoftMask() {}
    void clearSoftMask() {}
    
    final void incNumSmallImages() {
    	++numSmallImages;
    }
    
    /**
     * True when b and c are exactly zero and at least one of d or a lies within
     * ±MAX_SMALL_IMAGE_SIZE. For example, a = 5000, d = 100, b = c = 0 returns true.
     */
    static boolean isSmallTransform(GfxState state) {
    	int[] ctm = state.getCTM();
        return 	((((   ctm[3] <= MAX_SMALL_IMAGE_SIZE)
        	   &&   ( ctm[3] >= -MAX_SMALL_IMAGE_SIZE))
           	   || (( ctm[0] <= MAX_SMALL_IMAGE_SIZE)
            	    && ( ctm[0] >= -MAX_SMALL_IMAGE_SIZE)))
        		&& ( ctm[1] == 0)
        		&& ( ctm[2] == 0)
        );
    }

	static void psXObject() {
		/* do nothing for now */
	}
}
