/*
 * Holds the parameters of a tiling pattern for the renderer: paint and tiling type, cell box, step
 * sizes, resources, matrix and the content stream that draws one cell. The constructor copies the
 * box and the first six matrix entries into its own arrays. clone builds a new pattern through
 * that constructor.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * A type 1 pattern: a content stream drawn repeatedly at xStep, yStep intervals.
 */
final class GfxTilingPattern extends GfxPattern {

    /** 1 colored, 2 uncolored */
    private int paintType;
    private int tilingType;
    private float[] bbox = new float[4];
    private float xStep, yStep;
    private PDFDict resDict;
    private float[] matrix = new float[6];
    private PDFStream contentStream;

    GfxTilingPattern(int paintType, int tilingType, float[] bbox, float xStep, float yStep, PDFDict resDict,
            float[] matrix, PDFStream contentStream) {
        super(1);
        this.paintType = paintType;
        this.tilingType = tilingType;
        System.arraycopy(bbox, 0, this.bbox, 0, 4);
        this.xStep = xStep;
        this.yStep = yStep;
        this.resDict = resDict;
        System.arraycopy(matrix, 0, this.matrix, 0, 6);
        this.contentStream = contentStream;
    }

    /**
     * The box and matrix are copied, but the resource dictionary and content stream are the same
     * objects in both patterns.
     */
    public final Object clone() {
        GfxTilingPattern pattern = new GfxTilingPattern(paintType, tilingType, bbox, xStep, yStep, resDict, matrix,
                contentStream);
        super.clone(pattern);
        return pattern;
    }

    final int getPaintType() {
        return paintType;
    }

    final int getTilingType() {
        return tilingType;
    }

    /**
     * Returns the internal four-entry array, not a copy, so changes made by the caller alter this
     * pattern.
     */
    final float[] getBBox() {
        return bbox;
    }

    final float getXStep() {
        return xStep;
    }

    final float getYStep() {
        return yStep;
    }

    final PDFDict getResDict() {
        return resDict;
    }

    final float[] getMatrix() {
        return matrix;
    }

    final PDFStream getContentStream() {
        return contentStream;
    }
}
