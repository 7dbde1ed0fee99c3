package com.tf.write.model.util;

/**
 * Whether typed text replaces the text after the caret (overwrite mode) instead of being inserted.
 */
public final class OverwriteModeManager {

    private static boolean overwriteMode = false;

    private OverwriteModeManager() {
    }

    public static boolean isOverwriteMode() {
        return overwriteMode;
    }

    public static void setOverwriteMode(boolean mode) {
        overwriteMode = mode;
    }
}
