package com.tf.drawing.ui;

import com.tf.drawing.MSOColor;

public final class StyleUIUtil implements StyleUIConstants {

	/**
	 * Get a shadow type constant value from predefined UI style value.
	 * @param style the UI style value
	 * @return the shadow type constant value
	 */
	public static int getShadowTypeFromUI(int style) {
		
		int type = 0;
		
		switch (style) {
		case 3:
		case 4:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 15:
		case 16:
		case 19:
		case 20:
			type = 2;
			break;
			
		case 13:
			type = 1;
			break;
			
		case 17:
		case 18:
			type = 5;
			break;
			
		default:
			
		}
		
		return type;
	}
	
	/**
	 * Get MS Office color formatted shadow color value from predefined UI style value.
	 * @param style the UI style value
	 * @return the MS Office color formatted shadow color value
	 */
	public static MSOColor getShadowColorFromUI(int style) {
		
		MSOColor color = null;
		
		switch (style) {
		case 17:
		case 18:
			color = SHADOWCOLOR_ENGRAVE;
			break;
			
		default:
			color = SHADOWCOLOR_DEFAULT;
			break;
		}
		
		return color;
	}

	/**
	 * Get MS Office color formatted shadow highlight color value from predefined UI style value.
	 * @param style the UI style value
	 * @return the MS Office color formatted shadow highlight color value
	 */
	public static MSOColor getShadowHighlightFromUI(int style) {
		MSOColor color = null;
		
		switch (style) {
		case 13:
		case 17:
		case 18:
			color = SHADOWHIGHLIGHT_NORMAL;
			break;
			
		default:
			color = SHADOWHIGHLIGHT_DEFAULT;
			break;
		}
		
		return color;
	}
	
	/**
	 * Get opacity fraction value from predefined UI style
	 * @param style the UI style value
	 * @return the opacity fraction value
	 */
	public static double getShadowOpacityFromUI(int style) {
		double aaValue = 1.0;
		
		switch (style) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 19:
		case 20:
			aaValue = 0.5;
			break;
			
		default:
			
		}
		
		return aaValue;
	}
	
	/**
	 * Get offset value set from predefined UI style
	 * @param style the UI style value
	 * @return the offset value set
	 */
	public static int[] getShadowOffsetFromUI(int style) {
		int[] offset = new int[2];
		
		switch (style) {		
		case 1:
			offset[0] = -76200;
			offset[1] = -76200;
			break;
			
		case 2:
			offset[0] = 76200;
			offset[1] = -76200;
			break;
			
		case 3:
			offset[0] = 0;
			offset[1] = 0;
			break;
			
		case 4:
			offset[0] = 0;
			offset[1] = 0;
			break;
			
		case 5:
			offset[0] = -76200;
			offset[1] = 76200;
			break;
			
		case 6:
			offset[0] = 76200;
			offset[1] = 76200;
			break;
			
		case 7:
			offset[0] = 0;
			offset[1] = 0;
			break;
			
		case 8:
			offset[0] = 0;
			offset[1] = 0;
			break;
			
		case 9:
			offset[0] = -76200;
			offset[1] = -76200;
			break;

		case 10:
			offset[0] = -76200;
			offset[1] = -76200;
			break;
			
		case 11:
			offset[0] = 0;
			offset[1] = 0;
			break;
			
		case 12:
			offset[0] = 0;
			offset[1] = 0;
			break;
			
		case 13:
			offset[0] = -38100;
			offset[1] = -38100;
			break;
			
		case 14:
			offset[0] = 25400;
			offset[1] = 25400;
			break;
			
		case 15:
			offset[0] = 0;
			offset[1] = 0;
			break;
			
		case 16:
			offset[0] = 0;
			offset[1] = 0;
			break;
			
		case 17:
			offset[0] = 12700;
			offset[1] = 12700;
			break;
			
		case 18:
			offset[0] = -12700;
			offset[1] = -12700;
			break;			
			
		case 19:
			offset[0] = 0;
			offset[1] = 0;
			break;
			
		case 20:
			offset[0] = 0;
			offset[1] = 0;
			break;
			
		default:
			offset[0] = 25400;
			offset[1] = 25400;
			break;
		}
		
		return offset;
	}
	
	/**
	 * Get secondary offset value set from predefined UI style
	 * @param style the UI style value
	 * @return the secondary offset value set
	 */
	public static int[] getShadowSecondOffsetFromUI(int style) {
		int[] offset = new int[2];
		
		switch (style) {		
		case 13:
			offset[0] = -76200;
			offset[1] = -76200;
			break;
			
		default:
			offset[0] = 0;
			offset[1] = 0;
			break;
		}
		
		return offset;
	}
	
	public static double getShadowScaleXToXFromUI(int style) {
		double factor = 1.0;
		
		switch (style) {
		case 9:
			factor = 0.75;
			break;
			
		case 10:
			factor = 1.25;
			break;
			
		default:
			
		}
		
		return factor;
	}
	
	public static double getShadowScaleYToXFromUI(int style) {
		double factor = 0.0;
		
		switch (style) {
		case 3:
			factor = SKEWFACTOR_ROOT3_PER2;
			break;
			
		case 4:
			factor = -SKEWFACTOR_ROOT3_PER2;
			break;
			
		case 7:
			factor = SKEWFACTOR_ROOT3_PER2;
			break;
			
		case 8:
			factor = -SKEWFACTOR_ROOT3_PER2;
			break;
			
		case 11:
			factor = SKEWFACTOR_ROOT2;
			break;
			
		case 12:
			factor = -SKEWFACTOR_ROOT2;
			break;
			
		case 15:
			factor = SKEWFACTOR_ROOT2;
			break;
			
		case 16:
			factor = -SKEWFACTOR_ROOT2;
			break;
			
		default:
			
		}
		
		return factor;
	}

	public static double getShadowScaleYToYFromUI(int style) {
		double factor = 1.0;
		
		switch (style) {
		case 3:
		case 4:
		case 19:
			factor = 0.5;
			break;
			
		case 7:
			factor = -0.5;
			break;
			
		case 8:
			factor = -0.5;
			break;
			
		case 9:
			factor = 0.75;
			break;
			
		case 10:
			factor = 1.25;
			break;
			
		case 15:
			factor = -1.0;
			break;
			
		case 16:
			factor = -1.0;
			break;
			
		case 20:
			factor = -1.0;
			break;
			
		default:
			
		}
		
		return factor;
	}
	
	public static double getShadowPerspectiveYFromUI(int style) {
		double factor = 0.0;
		
		switch (style) {
		case 11:
		case 12:
		case 15:
		case 16:
			factor = -1.0/4096.0;
			break;
			
		case 19:
			factor = -1.0/8192.0;
			break;
			
		default:
			factor = 0.0;
		}
		
		return factor;
	}
	
	public static double[] getShadowOriginFromUI(int style) {
		double[] origin = new double[2];
		
		switch (style) {		
		case 3:
			origin[0] = 0.0;
			origin[1] = 0.5;
			break;
			
		case 4:
			origin[0] = 0.0;
			origin[1] = 0.5;
			break;
			
		case 7:
			origin[0] = 0.0;
			origin[1] = 0.5;
			break;
			
		case 8:
			origin[0] = 0.0;
			origin[1] = 0.5;
			break;
			
		case 9:
			origin[0] = -0.5;
			origin[1] = -0.5;
			break;
			
		case 10:
			origin[0] = 0.5;
			origin[1] = 0.5;
			break;
			
		case 11:
			origin[0] = -0.5;
			origin[1] = 0.5;
			break;
			
		case 12:
			origin[0] = 0.5;
			origin[1] = 0.5;
			break;
			
		case 15:
			origin[0] = -0.5;
			origin[1] = 0.5;
			break;
			
		case 16:
			origin[0] = 0.5;
			origin[1] = 0.5;
			break;
			
		case 19:
			origin[0] = 0.0;
			origin[1] = 0.5;
			break;
			
		case 20:
			origin[0] = 0.0;
			origin[1] = 0.5;
			break;
			
		default:
			origin[0] = 0.0;
			origin[1] = 0.0;
			break;
		}
		
		return origin;
	}
	
	
}
