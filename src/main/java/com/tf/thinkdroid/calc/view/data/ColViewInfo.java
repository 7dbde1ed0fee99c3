package com.tf.thinkdroid.calc.view.data;

/**
 * A column shown in a sheet pane: its index and its width on the view, in pixels (0 when hidden).
 */
public final class ColViewInfo {

    public int index;

    public int width;

    /**
     * Starts as index 0 and width 0; obtain makes entries this way for the caller to fill.
     */
    public ColViewInfo() {
    }

    public ColViewInfo(int index, int width) {
        this.index = index;
        this.width = width;
    }
}
