/*
 * Computes the eight vertex positions of one 3-D pyramid element into the shared m_vertexArray
 * slot for its series and category. One method handles upright columns and one handles horizontal
 * bars, and the face index table is chosen to match the chart's orientation so the faces are built
 * from those vertices.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.doc.constant.IFaceIndex;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.VertexArray;

/**
 * Renders 3-D pyramid columns (or bars): the base face of the element's box at the base line
 * (vertices 0 to 3) and all four vertices of the value face (4 to 7) at the tip above its centre.
 */
public class Pyramid3DRenderer extends Chart3DRenderer {

    public Pyramid3DRenderer(GroupOfElements elements) {
        super(elements);
    }

    @Override
    protected void calcVShapePoints(int sIdx, int cIdx) {
        // Worked example: with x 10, z 0, width 4 and depth 2, the base corners are (10, 0), (14,
        // 0), (14, 2) and (10, 2) in x and z, and the tip sits at x 12, z 1.
        double x = getLogicalPoint3D(sIdx, cIdx).x;
        double z = getLogicalPoint3D(sIdx, cIdx).z;
        double w = getElementLogicalWidth();
        double d = getElementLogicalDepth();
        double baseY = getLogicalCategoryBaseLine().y;
        double tipY = getLogicalPoint3D(sIdx, cIdx).y;
        VertexArray array = m_vertexArray[sIdx][cIdx];
        array.setVertex(BOTTOM_VERTEX_INDEX, x, baseY, z);
        array.setVertex(BOTTOM_VERTEX_INDEX + 1, x + w, baseY, z);
        array.setVertex(BOTTOM_VERTEX_INDEX + 2, x + w, baseY, z + d);
        array.setVertex(BOTTOM_VERTEX_INDEX + 3, x, baseY, z + d);
        // All four top slots receive the same point, so the top face has no area and each side
        // face narrows to the tip.
        for (int k = 0; k < 4; k++) {
            array.setVertex(TOP_VERTEX_INDEX + k, x + w / 2, tipY, z + d / 2);
        }
    }

    @Override
    protected void calcHShapePoints(int sIdx, int cIdx) {
        double y = getLogicalPoint3D(sIdx, cIdx).y;
        double z = getLogicalPoint3D(sIdx, cIdx).z;
        double w = getElementLogicalWidth();
        double d = getElementLogicalDepth();
        double baseX = getLogicalCategoryBaseLine().x;
        // Bars swap the axes: the base stands at the category base line's x, spanning y and z, and
        // the value sets the tip's x.
        double tipX = getLogicalPoint3D(sIdx, cIdx).x;
        VertexArray array = m_vertexArray[sIdx][cIdx];
        array.setVertex(BOTTOM_VERTEX_INDEX, baseX, y, z);
        array.setVertex(BOTTOM_VERTEX_INDEX + 1, baseX, y + w, z);
        array.setVertex(BOTTOM_VERTEX_INDEX + 2, baseX, y + w, z + d);
        array.setVertex(BOTTOM_VERTEX_INDEX + 3, baseX, y, z + d);
        for (int k = 0; k < 4; k++) {
            array.setVertex(TOP_VERTEX_INDEX + k, tipX, y + w / 2, z + d / 2);
        }
    }

    @Override
    protected int[][] getFaceIndex() {
        // The chosen table has to agree with whichever of the two layouts filled the vertices.
        return getChartFormatDoc().isHorizontalBarChart() ? IFaceIndex.HORIZONTAL_PYRAMID : IFaceIndex.VERTICAL_PYRAMID;
    }
}
