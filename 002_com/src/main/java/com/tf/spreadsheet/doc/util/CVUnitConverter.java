package com.tf.spreadsheet.doc.util;

import com.tf.common.awt.TFToolkit;

public final class CVUnitConverter {

		public static final int SCR_RES = TFToolkit.getScreenResolution();
		
	    public static double MMtoPoint(double mm) {
	        // 2.835 points per millimetre approximates 72 / 25.4; 10 mm gives 28.35 points.
	        return mm * 2.835;
	    }

	    public static double iNtoPoint(double in) {
	        return 72 * in;
	    }

	    public static double pointtoIn(double point) {
	        return point / 72;
	    }
	    
	    /**
	     * Pixels per point at the screen resolution; at 96 dpi the factor is 1.333, so 12 pt
	     * becomes 16 px.
	     */
	    public static double pointToPixelFactor = (double) SCR_RES / 72.0;
	    
	    /**
	     * isX is not used; both axes share the single factor.
	     */
	    public static int pixelFromPoint(double ptValue, boolean isX) {
			return (int)Math.round(pointToPixelFactor * ptValue);
		}

		public static int pointFromPixel(double pxValue, boolean isX) {
			// Truncates rather than rounds, so converting a point to pixels and back can lose one
			// point.
			return (int) (pxValue / pointToPixelFactor);
		}

    
    /**
     * Converts twip to pixel.
     *
     * @param  aTwip
     * @return pixel.
     **/
    public static final int twipToPixel (int aTwip) {
        // Integer division truncates, and SCR_RES * aTwip is done in int, so very large twip
        // values overflow; at 96 dpi, 1440 twips gives 96 pixels.
        return (SCR_RES *aTwip)/ 1440;
    }

    /** 
     * Converts twip to pixel.
     *
     * @param  aTwip
     * @return pixel.
     **/
    public static final double twipToPixel (double aTwip) {
        return (SCR_RES *aTwip)/ 1440;
    }
    
    /**
     * Converts twip to point.
     *
     * @param  aTwip
     * @return point.
     **/
    public static final double twipToPoint (short aTwip) {
        // 20 twips per point; 30 twips gives 1.5 points.
        return (double)aTwip / 20;
    }

    /**
     * Converts pixel to twip.
     *
     * @param  aPixel
     * @return twip.
     **/
    public static final int pixelToTwip (int aPixel) {
        return (1440 * aPixel)/SCR_RES;
    }

    /**
     * Converts pixel to twip.
     *
     * @param  aPixel
     * @return twip.
     **/
    public static final double pixelToTwip (double aPixel) {
        return ((double)1440 * aPixel)/SCR_RES;
    }
    
    /**
     * Converts point to twip.
     *
     * @param  aPt
     * @return twip.
     **/
    public final static int pointToTwip (double aPt) {
        // The cast truncates toward zero, so 0.04 pt gives 0 twips.
        return (int)(aPt * 20);
    }
    
}
