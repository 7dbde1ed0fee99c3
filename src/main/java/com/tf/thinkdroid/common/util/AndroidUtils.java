package com.tf.thinkdroid.common.util;

import java.util.Date;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.PowerManager;
import android.util.DisplayMetrics;

/**
 * Small helpers about the device: screen size class, density conversion, date formatting and
 * wake locks.
 */
public final class AndroidUtils {

    /** Screen kind of a phone sized screen (small or normal). */
    public static final int SCREEN_KIND_NORMAL = 0x10000000;
    /** Screen kind of a large screen (7 inch tablets). */
    public static final int SCREEN_KIND_LARGE = 0x20000000;
    /** Screen kind of an extra large screen (10 inch tablets). */
    public static final int SCREEN_KIND_XLARGE = 0x40000000;

    /** Device type of a phone. */
    public static final int DEVICE_TYPE_PHONE = 0;
    /** Device type of a tablet (large or extra large screen). */
    public static final int DEVICE_TYPE_TABLET = 1;

    private AndroidUtils() {
    }

    private static int getScreenLayoutSize(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Only the size bits remain: undefined 0, small 1, normal 2, large 3, xlarge 4.
        return config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * @return true when the screen is large or extra large (a tablet)
     */
    public static boolean isLargeScreen(Context context) {
        // At least LARGE, so xlarge counts as well. An undefined size (0) counts as a phone.
        return getScreenLayoutSize(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * @return true when the screen is small or normal (a phone)
     */
    public static boolean isSmallScreen(Context context) {
        return !isLargeScreen(context);
    }

    /**
     * @return {@link #SCREEN_KIND_NORMAL}, {@link #SCREEN_KIND_LARGE} or {@link #SCREEN_KIND_XLARGE}
     */
    public static int getDeviceScreenKind(Context context) {
        int size = getScreenLayoutSize(context);
        // At least XLARGE, so any larger size class also maps to SCREEN_KIND_XLARGE.
        if (size >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            return SCREEN_KIND_XLARGE;
        } else if (size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return SCREEN_KIND_LARGE;
        }
        return SCREEN_KIND_NORMAL;
    }

    /**
     * @return {@link #DEVICE_TYPE_TABLET} when the device's screen is large or extra large,
     *         otherwise {@link #DEVICE_TYPE_PHONE}
     */
    public static int getDeviceType() {
        // Reads the system resources rather than an activity's, so no context is needed and
        // per-app configuration overrides are ignored.
        Configuration config = Resources.getSystem().getConfiguration();
        int size = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DEVICE_TYPE_TABLET : DEVICE_TYPE_PHONE;
    }

    /**
     * Converts density independent pixels to pixels, rounded.
     */
    public static int dipToPixel(Context context, float dip) {
        // At density 1.5, 10 dip gives 15 px, and 3 dip gives 4.5, which rounds to 5.
        return Math.round(dipToPixelAccurate(context, dip));
    }

    /**
     * Converts density independent pixels to pixels without rounding.
     */
    public static float dipToPixelAccurate(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    /**
     * @return the screen size in pixels, the longer side first: {width, height} in landscape and
     *         {height, width} in portrait
     */
    public static float[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float w = metrics.widthPixels;
        float h = metrics.heightPixels;
        // The same for either orientation: 720x1280 in portrait gives {1280, 720}.
        return new float[] { Math.max(w, h), Math.min(w, h) };
    }

    /**
     * Formats a date as the user's date format followed by the time format.
     */
    public static String formatDateAndTime(Context context, Date date) {
        return android.text.format.DateFormat.getDateFormat(context).format(date) + " "
                + android.text.format.DateFormat.getTimeFormat(context).format(date);
    }

    /**
     * Creates a partial wake lock (not acquired) that keeps the CPU running during long work.
     */
    public static PowerManager.WakeLock createWakeLock(Context context, String tag) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial lock keeps the CPU running while the screen may still turn off.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        // Not reference counted, so one release frees the lock however many times it was acquired.
        wakeLock.setReferenceCounted(false);
        return wakeLock;
    }

    public static void acquireWakeLock(PowerManager.WakeLock wakeLock) {
        // Acquire is skipped while the lock is held. It has no timeout, so the lock holds until
        // released.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        // Releasing an unheld lock is skipped, so repeated calls are harmless.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
