package com.tf.thinkdroid.common.system;

/**
 * The physical size of the device's display in twips (1/1440 inch), when it is known.
 * Without a known profile, {@link #isFallback()} is true and the size is worked out from the
 * display density instead.
 */
public final class HardwareProfile {

    /** physical display width in twips; 0 when unknown */
    private static int sDisplayWidth = 0;
    /** physical display height in twips; 0 when unknown */
    private static int sDisplayHeight = 0;

    private HardwareProfile() {
    }

    /**
     * Sets the physical display size.
     * @param widthTwips the width of the display in twips (portrait)
     * @param heightTwips the height of the display in twips (portrait)
     */
    public static synchronized void setDisplaySize(int widthTwips, int heightTwips) {
        // Both sides are written under the class lock, so isFallback never sees one side updated
        // without the other. Example: 2.5 inches wide is 3600 twips.
        sDisplayWidth = widthTwips;
        sDisplayHeight = heightTwips;
    }

    /** @return true when no physical display size is known */
    public static synchronized boolean isFallback() {
        // Only one side being known still counts as fallback, since both are needed.
        return sDisplayWidth <= 0 || sDisplayHeight <= 0;
    }

    /** @return the physical display width in twips */
    public static synchronized int getDisplayWidth() {
        return sDisplayWidth;
    }

    /** @return the physical display height in twips */
    public static synchronized int getDisplayHeight() {
        return sDisplayHeight;
    }
}
