package com.tf.thinkdroid.common.system;

import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Facts about a display: its resolution and orientation.
 */
public final class DisplayInfo {

    private DisplayInfo() {
    }

    /**
     * Fresh metrics are filled on each call, so a rotation or display change is always seen.
     */
    private static DisplayMetrics getMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /**
     * @return the horizontal resolution in dots per inch. A value the display reports far from
     *         its density class (some devices report nonsense) is replaced by the density's dpi.
     */
    public static float getXdpi(Display display) {
        DisplayMetrics metrics = getMetrics(display);
        float xdpi = metrics.xdpi;
        // Android's baseline is 160 dpi per unit of density, so density 1.5 gives 240 dpi.
        float densityDpi = metrics.density * 160f;
        // Values outside half to twice the density dpi are replaced. For 240 that range is 120 to
        // 480, and zero or negative values are replaced as well.
        if (xdpi <= 0 || xdpi < densityDpi * 0.5f || xdpi > densityDpi * 2f) {
            return densityDpi;
        }
        return xdpi;
    }

    /**
     * @return the vertical resolution in dots per inch, checked as {@link #getXdpi(Display)}
     */
    public static float getYdpi(Display display) {
        DisplayMetrics metrics = getMetrics(display);
        float ydpi = metrics.ydpi;
        float densityDpi = metrics.density * 160f;
        if (ydpi <= 0 || ydpi < densityDpi * 0.5f || ydpi > densityDpi * 2f) {
            return densityDpi;
        }
        return ydpi;
    }

    /**
     * @return true when the display is higher than wide
     */
    public static boolean isPortrait(Display display) {
        DisplayMetrics metrics = getMetrics(display);
        // A square display counts as portrait.
        return metrics.heightPixels >= metrics.widthPixels;
    }
}
