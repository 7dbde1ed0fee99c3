/*
 * Builds the two rings of each cylinder from the logical point of its series and category, then
 * leaves CreateShape to turn the filled vertex arrays into faces.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.VertexArray;

/**
 * Renders 3-D cylinder columns (or bars): each element is two rings of 36 vertices, 0 to 35 at the
 * base line and 36 to 71 at the value, around the centre of the element's box.
 */
public class Cylinder3DRenderer extends Chart3DRenderer {

    /** Vertices of one ring. */
    protected static final int RING = 36;

    public Cylinder3DRenderer(GroupOfElements elements) {
        super(elements);
    }

    @Override
    protected void initVertexArray(int ds, int ac) {
        // Holds both rings: 72 vertices, so vertex k and vertex k + RING always lie one above the
        // other.
        m_vertexArray[ds][ac] = new VertexArray(RING * 2);
    }

    @Override
    protected void calcVShapePoints(int sIdx, int cIdx) {
        double w = getElementLogicalWidth();
        double d = getElementLogicalDepth();
        // The logical point is a corner of the element's box, so adding half the width and half
        // the depth gives the centre of both rings.
        double cx = getLogicalPoint3D(sIdx, cIdx).x + w / 2;
        double cz = getLogicalPoint3D(sIdx, cIdx).z + d / 2;
        double baseY = getLogicalCategoryBaseLine().y;
        double valueY = getLogicalPoint3D(sIdx, cIdx).y;
        VertexArray array = m_vertexArray[sIdx][cIdx];
        for (int k = 0; k < RING; k++) {
            double a = Math.toRadians(k * 360.0 / RING);
            // The radii are w/2 along x and d/2 along z, so the ring is an ellipse when width and
            // depth differ; for k = 0 the vertex is at (cx + w/2, cz).
            double x = cx + w / 2 * Math.cos(a);
            double z = cz + d / 2 * Math.sin(a);
            array.setVertex(k, x, baseY, z);
            // Same x and z as vertex k, moved only to the value's height, so the side is straight.
            array.setVertex(k + RING, x, valueY, z);
        }
    }

    @Override
    protected void calcHShapePoints(int sIdx, int cIdx) {
        double w = getElementLogicalWidth();
        double d = getElementLogicalDepth();
        // In the horizontal form the rings lie in planes of constant x, one at the base line and
        // one at the value.
        double cy = getLogicalPoint3D(sIdx, cIdx).y + w / 2;
        double cz = getLogicalPoint3D(sIdx, cIdx).z + d / 2;
        double baseX = getLogicalCategoryBaseLine().x;
        double valueX = getLogicalPoint3D(sIdx, cIdx).x;
        VertexArray array = m_vertexArray[sIdx][cIdx];
        for (int k = 0; k < RING; k++) {
            double a = Math.toRadians(k * 360.0 / RING);
            double y = cy + w / 2 * Math.cos(a);
            double z = cz + d / 2 * Math.sin(a);
            array.setVertex(k, baseX, y, z);
            array.setVertex(k + RING, valueX, y, z);
        }
    }

    @Override
    protected void createElements() {
        CreateShape.getCylinderElements(this);
    }
}
