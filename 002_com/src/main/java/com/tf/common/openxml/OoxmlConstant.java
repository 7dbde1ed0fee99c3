/*
 * Holds the version string and the application names written into documents; a static initializer
 * switches to shorter names when the lowercased java.vm.name property equals either of two values.
 */
package com.tf.common.openxml;

import java.util.Locale;

public final class OoxmlConstant {

    public static final String APP_VERSION;
    public static String APP_WRITE_NAME = "SeltaTec Office Write";
    public static String APP_CALC_NAME = "SeltaTec Office Calc";
    public static String APP_SHOW_NAME = "SeltaTec Office Show";

    static {
        String vmName = System.getProperty("java.vm.name");
        if(vmName != null) {
            vmName = vmName.toLowerCase(Locale.US);
        }
        // A missing property keeps the longer default names.
        boolean v_dalvik = vmName != null && (vmName.equals("dalvik") || vmName.equals("fandroid"));
        if(v_dalvik){
            APP_WRITE_NAME = "SeltaTec Write";
            APP_CALC_NAME = "SeltaTec Calc";
            APP_SHOW_NAME = "SeltaTec Show";
        }
        APP_VERSION = "06.0000";
    }
}
