package com.tf.cvchart.view.ctrl.render;

/**
 * The size of one chart element (bar, column, 3-D block) in logical units: its width along the
 * category axis and its depth along the series axis.
 */
public final class ElementDimension {

    public double elementWidth;

    /**
     * Along the series axis; round shapes use half of it as their z radius.
     */
    public double elementDepth;
}
