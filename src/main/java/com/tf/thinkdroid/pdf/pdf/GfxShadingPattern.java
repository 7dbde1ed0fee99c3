/*
 * Pairs a shading with a six-entry pattern matrix. The constructor copies the matrix into its own
 * array, and clone also clones the shading, so copies share neither.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * A type 2 pattern: a shading with the pattern matrix.
 */
final class GfxShadingPattern extends GfxPattern {

    private GfxShading shading;
    private float[] matrix = new float[6];

    GfxShadingPattern(GfxShading shading, float[] matrix) {
        super(2);
        this.shading = shading;
        System.arraycopy(matrix, 0, this.matrix, 0, 6);
    }

    public final Object clone() {
        GfxShadingPattern pattern = new GfxShadingPattern((GfxShading) shading.clone(), matrix);
        super.clone(pattern);
        return pattern;
    }

    final GfxShading getShading() {
        return shading;
    }

    final float[] getMatrix() {
        return matrix;
    }
}
