package com.tf.thinkdroid.pdf.pdf;

/**
 * An RGB color; each component is a GfxColor value (0..65536 for 0..1).
 */
public final class GfxRGB {

    public int r;
    public int g;
    public int b;

    public GfxRGB() {
    }

    /**
     * The values are stored as given, without clipping.
     */
    public GfxRGB(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
