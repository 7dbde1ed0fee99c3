package com.tf.write.export;

/**
 * Whether the document is being exported to be saved (as opposed to, say, printed or converted to
 * PDF), which decides details of the export.
 */
public final class WriteExportHint {

    /**
     * Static, so it holds for all exports at once; volatile makes a value set by one thread
     * visible to the others.
     */
    private static volatile boolean onSave = false;

    private WriteExportHint() {
    }

    public static boolean isOnSave() {
        return onSave;
    }

    public static void setOnSave(boolean value) {
        onSave = value;
    }
}
