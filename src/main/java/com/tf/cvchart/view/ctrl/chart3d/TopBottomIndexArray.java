package com.tf.cvchart.view.ctrl.chart3d;

/**
 * The top and bottom of every category's stack.
 */
public final class TopBottomIndexArray {

    public TopBottomIndex[] m_topBottomIndexArray;

    public TopBottomIndexArray(int categoryCount) {
        m_topBottomIndexArray = new TopBottomIndex[categoryCount];
        // Every slot gets its own object, so callers can write its fields without null checks.
        for (int i = 0; i < categoryCount; i++) {
            m_topBottomIndexArray[i] = new TopBottomIndex();
        }
    }
}
