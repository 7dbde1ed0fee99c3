package com.tf.common.awt;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen facts for the document models, in place of java.awt.Toolkit.
 */
public final class TFToolkit {

	/** the resolution documents assume when no display is known, in dots per inch */
	private static final int DEFAULT_SCREEN_RESOLUTION = 96;

	/**
	 * Static facts only; no instances.
	 */
	private TFToolkit() {
	}

	/**
	 * @return the resolution of the device display in dots per inch, or the default one
	 *         if it can't be had
	 */
	public static int getScreenResolution() {
		// Outside an Android runtime these calls can throw; any RuntimeException falls back to 96
		// dpi.
		try {
			DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
			// A missing or non-positive density also falls back to the default.
			if (metrics != null && metrics.densityDpi > 0) {
				return metrics.densityDpi;
			}
		} catch (RuntimeException e) {
			// no Android display (e.g. when the filters run on their own)
		}
		return DEFAULT_SCREEN_RESOLUTION;
	}

	/**
	 * @return the resolution assumed before the display is measured, in dots per inch
	 */
	public static int getDefaultScreenResolution() {
		return DEFAULT_SCREEN_RESOLUTION;
	}
}
