package com.tf.thinkdroid.calc.view.data;

/**
 * A row shown in a sheet pane: its index and its height on the view, in pixels (0 when hidden).
 */
public final class RowViewInfo {

    public int index;

    public int height;

    /**
     * Starts as index 0 and height 0; obtain makes entries this way for the caller to fill.
     */
    public RowViewInfo() {
    }

    public RowViewInfo(int index, int height) {
        this.index = index;
        this.height = height;
    }
}
