/*
 * Builds the vertices of each cone from the logical point of its series and category, then leaves
 * CreateShape to turn the filled vertex arrays into faces.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.VertexArray;

/**
 * Renders 3-D cone columns (or bars): each element is a ring of 36 vertices (0 to 35) at the base
 * line around the centre of the element's box, and its tip (36) at the value.
 */
public class Cone3DRenderer extends Chart3DRenderer {

    protected static final int RING = 36;

    public Cone3DRenderer(GroupOfElements elements) {
        super(elements);
    }

    @Override
    protected void initVertexArray(int ds, int ac) {
        // Sized RING + 1 so that index RING (36) holds the tip after ring vertices 0 to 35.
        m_vertexArray[ds][ac] = new VertexArray(RING + 1);
    }

    @Override
    protected void calcVShapePoints(int sIdx, int cIdx) {
        double w = getElementLogicalWidth();
        double d = getElementLogicalDepth();
        // The logical point is a corner of the element's box, so adding half the width and half
        // the depth gives the centre the ring goes around.
        double cx = getLogicalPoint3D(sIdx, cIdx).x + w / 2;
        double cz = getLogicalPoint3D(sIdx, cIdx).z + d / 2;
        double baseY = getLogicalCategoryBaseLine().y;
        VertexArray array = m_vertexArray[sIdx][cIdx];
        for (int k = 0; k < RING; k++) {
            // Each vertex is 10 degrees on from the last; for k = 9 the angle is 90 degrees,
            // putting the vertex at (cx, baseY, cz + d/2).
            double a = Math.toRadians(k * 360.0 / RING);
            array.setVertex(k, cx + w / 2 * Math.cos(a), baseY, cz + d / 2 * Math.sin(a));
        }
        array.setVertex(RING, cx, getLogicalPoint3D(sIdx, cIdx).y, cz);
    }

    @Override
    protected void calcHShapePoints(int sIdx, int cIdx) {
        double w = getElementLogicalWidth();
        double d = getElementLogicalDepth();
        // In the horizontal form the half width is added to y, so the ring lies in the plane x =
        // baseX and the tip sits at the value's x.
        double cy = getLogicalPoint3D(sIdx, cIdx).y + w / 2;
        double cz = getLogicalPoint3D(sIdx, cIdx).z + d / 2;
        double baseX = getLogicalCategoryBaseLine().x;
        VertexArray array = m_vertexArray[sIdx][cIdx];
        for (int k = 0; k < RING; k++) {
            double a = Math.toRadians(k * 360.0 / RING);
            array.setVertex(k, baseX, cy + w / 2 * Math.cos(a), cz + d / 2 * Math.sin(a));
        }
        array.setVertex(RING, getLogicalPoint3D(sIdx, cIdx).x, cy, cz);
    }

    @Override
    protected void createElements() {
        CreateShape.getConeElements(this);
    }
}
