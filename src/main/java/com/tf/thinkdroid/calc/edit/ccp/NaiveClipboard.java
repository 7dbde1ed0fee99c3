package com.tf.thinkdroid.calc.edit.ccp;

/**
 * The editor's own clipboard: holds the context of the last copy or cut (cells, shapes, format)
 * until it is pasted, replaced or cleared.
 */
public final class NaiveClipboard {

    /** The context of the last copy or cut; null when nothing is copied. */
    public static CopyContext copyData;

    /**
     * Only static members; no instance is meant to be made.
     */
    private NaiveClipboard() {
    }

    /**
     * Checks only that a context is held, not that its source cells still exist.
     */
    public static boolean hasData() {
        return copyData != null;
    }
}
