/*
 * Write configuration: a debug flag read once from Debug when the class loads, system property key
 * names for the customer default fonts of each script, and a track-change switch.
 * isSupportTrackChange returns false only when the "write.support.tc" property equals "false",
 * ignoring case; if it is unset or has any other value, it returns true.
 */
package com.tf.write;

import com.tf.base.Debug;

/**
 * The class for Configuration of Write Application.
 */
public final class Config {

    public static final boolean isDebug = Debug.isDebug();

    // customer default fonts
    public static String KEY_SYS_PROP_CUSTOMER_DEFAULT_FONT_ASCII =
            "tfo.write.document.propertiesPool.fonts.defaultFonts.ascii";
    public static String KEY_SYS_PROP_CUSTOMER_DEFAULT_FONT_HANSI =
            "tfo.write.document.propertiesPool.fonts.defaultFonts.hansi";
    public static String KEY_SYS_PROP_CUSTOMER_DEFAULT_FONT_CS =
            "tfo.write.document.propertiesPool.fonts.defaultFonts.cs";
    public static String KEY_SYS_PROP_CUSTOMER_DEFAULT_FONT_FAREAST =
            "tfo.write.document.propertiesPool.fonts.defaultFonts.fareast";

    private Config() {}

	public static boolean isSupportTrackChange() {
		String isSupport = System.getProperty("write.support.tc", "true");
		if (isSupport == null || !isSupport.equalsIgnoreCase("false")) {
			return true;
		}
		return false;
	}
}
