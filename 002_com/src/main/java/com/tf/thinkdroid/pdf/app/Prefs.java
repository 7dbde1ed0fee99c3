/*
 * Reads and writes drawing, freehand, text-box and page-scrolling settings in the app's default
 * SharedPreferences. Each getter/setter pair shares one fixed "tfp_" key, and the getter returns a
 * built-in default while nothing is stored. Setters use commit(), which writes the change before
 * returning, on the calling thread. Colours are ARGB ints.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.preference.PreferenceManager;

public final class Prefs {

	/**
	 * Stroke width for drawing; 3 until a value is stored.
	 */
	public static float getDrawingWidth(Context activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity)
				.getFloat("tfp_drawing_width", 3f);
	}

	public static void setDrawingWidth(Context activity, float value) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putFloat("tfp_drawing_width", value).commit();
	}

	/**
	 * Opaque blue until a colour is stored.
	 */
	public static int getDrawingColor(Context activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getInt(
				"tfp_drawing_color", 0xff0000ff);
	}

	public static void setDrawingColor(Context activity, int value) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt("tfp_drawing_color", value).commit();
	}
	
	/**
	 * Freehand settings are stored apart from the drawing ones, so changing one does not affect
	 * the other; the default width is 2 instead of 3.
	 */
	public static int getFreehandColor(Context activity) {
       return PreferenceManager.getDefaultSharedPreferences(activity).getInt(
           "tfp_freehand_color", 0xff0000ff);
    }
	
	public static void setFreehandColor(Context activity, int value) {
       PreferenceManager.getDefaultSharedPreferences(activity).edit()
       .putInt("tfp_freehand_color", value).commit();
	}
    
    public static float getFreehandWidth(Context activity) {
       return PreferenceManager.getDefaultSharedPreferences(activity)
           .getFloat("tfp_freehand_width", 2f);
    }
	
	public static void setFreehandWidth(Context activity, float value) {
       PreferenceManager.getDefaultSharedPreferences(activity).edit()
       .putFloat("tfp_freehand_width", value).commit();
	}
	
	/**
	 * Opaque white fill by default.
	 */
	public static int getTextBoxFillColor(Context activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getInt("tfp_text_box_fill_color",0xffffffff);
	}
	
	public static void setTextBoxFillColor(Context activity, int value) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
		.putInt("tfp_text_box_fill_color",value).commit();
	}
	
	/**
	 * Opaque red text by default.
	 */
	public static int getTextBoxColor(Context activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getInt("tfp_text_box_text_color",0xffff0000);
	}
	
	public static void setTextBoxColor(Context activity, int value) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
		.putInt("tfp_text_box_text_color",value).commit();
	}
	
	/**
	 * Border width defaults to 5.
	 */
	public static float getTextBoxBorderWidth(Context activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getFloat("tfp_text_box_border_width",5F);
	}
	
	public static void setTextBoxBorderWidth(Context activity, float value) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
		.putFloat("tfp_text_box_border_width",value).commit();
	}

	/**
	 * The stored value wins. With no stored value, the system property
	 * com.seltatec.viewmodepolicy set to "perpage" (any case) gives "vert"; any other value or no
	 * value gives "cont".
	 */
	public static String getPageScrolling(Context activity) {
		String defaultValue = "cont";
		String scrollToPolicy = System.getProperty(
				"com.seltatec.viewmodepolicy", "continuous");
		if (scrollToPolicy.equalsIgnoreCase("perpage"))
			defaultValue = "vert";
		return PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("tfp_page_scrolling", defaultValue);
	}

	/**
	 * Once a value is stored here, the system property no longer affects what getPageScrolling
	 * returns.
	 */
	public static void setPageScrolling(Context activity, String value) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("tfp_page_scrolling", value).commit();
	}
}
