package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.tf.common.awt.TFToolkit;
import com.tf.thinkdroid.common.system.DisplayInfo;
import com.tf.thinkdroid.common.system.HardwareProfile;
import com.tf.thinkdroid.common.util.DisplayUtils;

import java.lang.reflect.Field;

/**
 * The TFConfiguration class has static system configuration values.
 * 
 */
public final class TFConfiguration {
    /** the horizontal screen resolution, in pixels per inch */
    public static float XDPI = TFToolkit.getDefaultScreenResolution();

    /** the vertical screen resolution, in pixels per inch */
    public static float YDPI = TFToolkit.getDefaultScreenResolution(); 
    
    /** the average of x- and y-dpi */
    public static float DPI = TFToolkit.getDefaultScreenResolution();

    /** whether we have to anti-alias screen-drawing or not */
    public static boolean ANTI_ALIAS = true;
    
    /** whether we do the conversion on the server-side or not. */
    public static boolean SERVER_SIDE_CONVERSION = false;
    
    /** whether we use the Extract or not */
    public static boolean NO_EXTRACT_UI = true;
    
    private TFConfiguration() {}
    
    /** 
     * update the configuration values. 
     * 
     * @param activity the activity whose display is measured
     */
    public static void update(final Activity activity) {
        {
            // XDPI is clamped to the range 1 to 914400. A missing display gives 0, which becomes
            // 1.
            final Display defaultDisplay = DisplayUtils.getDisplay(activity);
            final float xdpi = defaultDisplay != null ? DisplayInfo.getXdpi(defaultDisplay) : 0;
            XDPI = Math.max(1f, Math.min(xdpi, 914400f));
        }
        
        {
            float ydpi = 0;
            final Display defaultDisplay = DisplayUtils.getDisplay(activity);
            if (defaultDisplay != null) {
                // The fallback profile uses density * 160; for example, density 1.5 gives 240.
                // Otherwise ydpi is heightPixels divided by the profile dimension over 1440; for
                // example, a profile of 2880 gives ratio 2, and 1280 pixels become 640.
                if (HardwareProfile.isFallback()) {
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    defaultDisplay.getMetrics(displayMetrics);
                    ydpi = displayMetrics.density * 160f;
                } else {
                    final float ratio = (DisplayInfo.isPortrait(defaultDisplay) ? HardwareProfile
                            .getDisplayHeight() : HardwareProfile.getDisplayWidth()) / 1440f;
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    defaultDisplay.getMetrics(displayMetrics);
                    ydpi = displayMetrics.heightPixels / ratio;
                }
            }
            YDPI = Math.max(1f, Math.min(ydpi, 914400f));
        }
        
        // For example, XDPI 240 and YDPI 260 give DPI 250.
        DPI = (XDPI + YDPI) * .5f;
        // For example, a width of 480 at DPI 240 gives 480 * 240 / 160 = 720, which is above 240,
        // so NO_EXTRACT_UI is true.
        final Display display = DisplayUtils.getDisplay(activity);
        if (display != null) {
            NO_EXTRACT_UI = display.getWidth() * DPI / 160 > 240;
        }
        list();
    } 
    
    private static void list() {
    	final String TAG = TFConfiguration.class.getSimpleName();
        Log.i(TAG, "CONFIGURATION:");
        // Reads every declared field with get(null), which works only for static fields. A failed
        // read logs the exception message instead of stopping the listing.
        for (final Field field : TFConfiguration.class.getDeclaredFields()) {
            final String key = field.getName();
            Object value;
            try {
                value = field.get(null);
            } catch (Exception e) {
                value = "(?) " + e.getMessage();
            }
            Log.i(TAG, key + "=" + value.toString());
        }
    }
}
