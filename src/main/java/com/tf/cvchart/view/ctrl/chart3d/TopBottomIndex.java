package com.tf.cvchart.view.ctrl.chart3d;

/**
 * The top and bottom of a stack of 3-D elements: the series (or vertex) index at each end and how
 * the end is sharpened (-1 when it is not).
 */
public final class TopBottomIndex {

    public int m_topIndex = -1;

    public int m_bottomIndex = -1;

    public byte m_topSharpenType = -1;

    public byte m_bottomSharpenType = -1;

    /**
     * Every field stays -1 until set: no top or bottom index and no sharpening.
     */
    public TopBottomIndex() {
    }

    /**
     * Both sharpen types stay -1 here.
     */
    public TopBottomIndex(int topIndex, int bottomIndex) {
        this.m_topIndex = topIndex;
        this.m_bottomIndex = bottomIndex;
    }
}
