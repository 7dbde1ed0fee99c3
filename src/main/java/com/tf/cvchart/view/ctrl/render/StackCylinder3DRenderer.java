/*
 * Places the two vertex rings of each stacked 3-D cylinder piece into the shared m_vertexArray
 * slot for its series and category, with separate methods for columns and bars. The piece spans
 * from the value of the series passed as below, or from the category base line when that is the
 * first series, to its own value. CreateShape then turns the filled arrays into elements.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.VertexArray;

/**
 * Renders stacked 3-D cylinders: each piece is two rings of 36 vertices, 0 to 35 at the top of the
 * piece below (or the base line) and 36 to 71 at its own value.
 */
public class StackCylinder3DRenderer extends Stack3DRenderer {

    /**
     * Vertices per ring; each step is 360 / 36 = 10 degrees around the centre.
     */
    protected static final int RING = 36;

    public StackCylinder3DRenderer(GroupOfElements elements) {
        super(elements);
    }

    @Override
    protected void initVertexArray(int ds, int ac) {
        m_vertexArray[ds][ac] = new VertexArray(RING * 2);
    }

    /** Whether the piece ends in a point (a cone tip) at its value. */
    protected boolean isPointed(int series, int category) {
        // Subclasses override this to collapse the top ring into a single point.
        return false;
    }

    @Override
    protected void calcVShapePoints(int series, int category, int below) {
        double w = getElementLogicalWidth();
        double d = getElementLogicalDepth();
        // The centre of the element's footprint: the logical point is its corner, so half the
        // width and depth are added.
        double cx = getLogicalPoint3D(series, category).x + w / 2;
        double cz = getLogicalPoint3D(series, category).z + d / 2;
        double y0 = isFirstSeries(below) ? getLogicalCategoryBaseLine().y : getLogicalPoint3D(below, category).y;
        double y1 = getLogicalPoint3D(series, category).y;
        boolean pointed = isPointed(series, category);
        VertexArray array = m_vertexArray[series][category];
        for (int k = 0; k < RING; k++) {
            // Example: k 9 gives 90 degrees, cos 0 and sin 1, so the vertex lies at (cx, cz + d /
            // 2), on the ellipse with radii w / 2 and d / 2.
            double a = Math.toRadians(k * 360.0 / RING);
            double x = cx + w / 2 * Math.cos(a);
            double z = cz + d / 2 * Math.sin(a);
            array.setVertex(k, x, y0, z);
            if (pointed) {
                array.setVertex(k + RING, cx, y1, cz);
            } else {
                array.setVertex(k + RING, x, y1, z);
            }
        }
    }

    @Override
    protected void calcHShapePoints(int series, int category, int below) {
        double w = getElementLogicalWidth();
        double d = getElementLogicalDepth();
        double cy = getLogicalPoint3D(series, category).y + w / 2;
        double cz = getLogicalPoint3D(series, category).z + d / 2;
        double x0 = isFirstSeries(below) ? getLogicalCategoryBaseLine().x : getLogicalPoint3D(below, category).x;
        double x1 = getLogicalPoint3D(series, category).x;
        boolean pointed = isPointed(series, category);
        VertexArray array = m_vertexArray[series][category];
        for (int k = 0; k < RING; k++) {
            double a = Math.toRadians(k * 360.0 / RING);
            double y = cy + w / 2 * Math.cos(a);
            double z = cz + d / 2 * Math.sin(a);
            array.setVertex(k, x0, y, z);
            if (pointed) {
                array.setVertex(k + RING, x1, cy, cz);
            } else {
                array.setVertex(k + RING, x1, y, z);
            }
        }
    }

    @Override
    protected void createElements() {
        CreateShape.getStackCylinderElements(this);
    }
}
