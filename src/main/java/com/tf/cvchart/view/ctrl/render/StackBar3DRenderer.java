package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.VertexArray;

/**
 * Renders stacked 3-D columns (or bars): each piece is a box from the top of the piece below it
 * (or the base line, for the first) to its own value.
 */
public class StackBar3DRenderer extends Stack3DRenderer {

    public StackBar3DRenderer(GroupOfElements elements) {
        super(elements);
    }

    /** Where the piece of the series starts: the top of the piece below, or the base line. */
    protected final double getVBase(int below, int category) {
        // The first series starts at the base line; any other starts at the value of the series
        // below, where that piece ends.
        return isFirstSeries(below) ? getLogicalCategoryBaseLine().y : getLogicalPoint3D(below, category).y;
    }

    /**
     * The same as getVBase for bars, whose values run along x.
     */
    protected final double getHBase(int below, int category) {
        return isFirstSeries(below) ? getLogicalCategoryBaseLine().x : getLogicalPoint3D(below, category).x;
    }

    @Override
    protected void calcVShapePoints(int series, int category, int below) {
        double x = getLogicalPoint3D(series, category).x;
        double z = getLogicalPoint3D(series, category).z;
        double w = getElementLogicalWidth();
        double d = getElementLogicalDepth();
        double y0 = getVBase(below, category);
        double y1 = getLogicalPoint3D(series, category).y;
        VertexArray array = m_vertexArray[series][category];
        // Bottom face at the start of the piece, top face at its value.
        setFace(array, BOTTOM_VERTEX_INDEX, x, y0, z, w, d, false);
        setFace(array, TOP_VERTEX_INDEX, x, y1, z, w, d, false);
    }

    @Override
    protected void calcHShapePoints(int series, int category, int below) {
        double y = getLogicalPoint3D(series, category).y;
        double z = getLogicalPoint3D(series, category).z;
        double w = getElementLogicalWidth();
        double d = getElementLogicalDepth();
        double x0 = getHBase(below, category);
        double x1 = getLogicalPoint3D(series, category).x;
        VertexArray array = m_vertexArray[series][category];
        // true: both faces stand across x, spanning y by the width and z by the depth.
        setFace(array, BOTTOM_VERTEX_INDEX, x0, y, z, w, d, true);
        setFace(array, TOP_VERTEX_INDEX, x1, y, z, w, d, true);
    }

    /**
     * Sets the four vertices of a face from the start index: a horizontal face (spanning x) for
     * columns, a vertical one (spanning y) for bars.
     */
    private static void setFace(VertexArray array, int start, double x, double y, double z, double w, double d,
            boolean horizontal) {
        if (horizontal) {
            array.setVertex(start, x, y, z);
            // Bars: the width runs along y.
            array.setVertex(start + 1, x, y + w, z);
            array.setVertex(start + 2, x, y + w, z + d);
            array.setVertex(start + 3, x, y, z + d);
        } else {
            array.setVertex(start, x, y, z);
            // Columns: the width runs along x. Both forms order the corners as start, across the
            // width, then back by the depth.
            array.setVertex(start + 1, x + w, y, z);
            array.setVertex(start + 2, x + w, y, z + d);
            array.setVertex(start + 3, x, y, z + d);
        }
    }
}
