package com.tf.write.filter.rtf.drawing;

/**
 * The path of a free-form shape in the form RTF shape properties hold it: the segment info
 * (pSegmentInfo, one value per element) and the vertices (pVerticies, x and y per element).
 */
public final class RtfPathInfo {
    /** The segment info values. */
    public int[] pSegmentInfo;
    /** The vertices, each {x, y}. */
    public int[][] pVertices;

    public RtfPathInfo() {
    }

    /**
     * The arrays are kept as given, not copied, so later changes to them show through.
     */
    public RtfPathInfo(int[] pSegmentInfo, int[][] pVertices) {
        this.pSegmentInfo = pSegmentInfo;
        this.pVertices = pVertices;
    }
}
