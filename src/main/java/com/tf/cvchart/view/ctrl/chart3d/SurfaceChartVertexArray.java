package com.tf.cvchart.view.ctrl.chart3d;

import java.util.ArrayList;

/**
 * The vertices of one cell of a surface chart (its four corners, then the points where its edges
 * cross the value levels) and the polygons of the bands the cell is cut into.
 */
public final class SurfaceChartVertexArray extends VertexArray {

    /**
     * One band polygon: the indices of its vertices, the triangle of the cell it lies in, its
     * value level, and the index of the edge that is not drawn (-1 when every edge is).
     */
    public final class PolygonLegendIndexSet {

        public int[] polygonIndex;

        public boolean isTriangleUpper;

        public int level;

        public int notDrawingIndex;

        public PolygonLegendIndexSet(int[] polygonIndex, boolean isTriangleUpper, int level, int notDrawingIndex) {
            this.polygonIndex = polygonIndex;
            this.isTriangleUpper = isTriangleUpper;
            this.level = level;
            this.notDrawingIndex = notDrawingIndex;
        }
    }

    /**
     * One entry per band polygon; the index given to getLegendIndex is a position in this list.
     */
    public ArrayList<PolygonLegendIndexSet> polygonIndexArray = new ArrayList<PolygonLegendIndexSet>();

    /**
     * The count is the number of vertex slots, each starting as a fresh Vertex.
     */
    public SurfaceChartVertexArray(int count) {
        super(count);
    }

    /**
     * The value level (legend entry) of the polygon at the index.
     */
    public int getLegendIndex(int polygon) {
        // An index outside the list throws IndexOutOfBoundsException rather than returning a
        // default level.
        return polygonIndexArray.get(polygon).level;
    }
}
