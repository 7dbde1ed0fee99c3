package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.VertexArray;
import com.tf.cvchart.view.ctrl.coordinates.Vertex;

/**
 * Renders stacked 3-D area charts. Each point gets four vertices: 0 and 1 are the lower edge (the
 * top of the series below, or the base line) at the front and back, 2 and 3 the upper edge (the
 * point's own value) at the front and back. CreateShape joins them into the faces of each band.
 */
public class StackArea3DRenderer extends Stack3DRenderer {

    public StackArea3DRenderer(GroupOfElements elements) {
        super(elements);
    }

    @Override
    protected void initVertexArray(int series, int category) {
        m_vertexArray[series][category] = new VertexArray(4);
    }

    @Override
    protected void calcElementPosition(int series, int category, int below) {
        // Area charts have no horizontal form.
        calcVShapePoints(series, category, below);
    }

    @Override
    protected void calcVShapePoints(int series, int category, int below) {
        Vertex point = getLogicalPoint3D(series, category);
        // When isFirstSeries(below) holds the band starts at the base line; otherwise at the value
        // of the series below.
        double lower = isFirstSeries(below) ? getLogicalCategoryBaseLine().y : getLogicalPoint3D(below, category).y;
        setVertices(m_vertexArray[series][category], point.x, lower, point.y, point.z, getElementLogicalDepth());
    }

    @Override
    protected void calcHShapePoints(int series, int category, int below) {
        calcVShapePoints(series, category, below);
    }

    private static void setVertices(VertexArray array, double x, double lower, double upper, double z, double depth) {
        array.setVertex(0, x, lower, z);
        array.setVertex(1, x, lower, z + depth);
        array.setVertex(2, x, upper, z);
        array.setVertex(3, x, upper, z + depth);
    }

    @Override
    protected void createElements() {
        // Must run before the shapes are built, so every category of a drawn series has vertices.
        fillMissingPoints();
        CreateShape.getStackAreaElements(this);
    }

    /**
     * The band faces need a vertex array at every category of a drawn series, but the stacking pass
     * skips empty points. An empty point gets a band of no height on top of the nearest series
     * below it that has a value there, or on the base line.
     */
    private void fillMissingPoints() {
        for (int s = 0; s < m_vertexArray.length; s++) {
            VertexArray[] row = m_vertexArray[s];
            // Rows with no points at all, and null rows, are skipped and stay undrawn.
            if (row == null || isEmptyRow(row)) {
                continue;
            }
            for (int c = 0; c < row.length; c++) {
                if (row[c] != null) {
                    continue;
                }
                double base = getLogicalCategoryBaseLine().y;
                // Searches downward for the nearest series with vertices at this category; its
                // vertex 2 is the top of its band.
                for (int below = s - 1; below >= 0; below--) {
                    // Lower series were filled earlier in the outer loop, so a gap can also stand
                    // on a band of no height.
                    if (m_vertexArray[below] != null && m_vertexArray[below][c] != null) {
                        base = m_vertexArray[below][c].getVertex(2).y;
                        break;
                    }
                }
                Vertex point = getLogicalPoint3D(s, c);
                row[c] = new VertexArray(4);
                // Lower and upper edge both at base. Example: the series below tops at y 40, so
                // both edges of this point get 40.
                setVertices(row[c], point.x, base, base, point.z, getElementLogicalDepth());
                // A band of no height has no sign, so it is drawn as positive.
                row[c].m_isPositiveValue = true;
            }
        }
    }

    /**
     * Also true for a row of length zero.
     */
    private static boolean isEmptyRow(VertexArray[] row) {
        for (VertexArray array : row) {
            if (array != null) {
                return false;
            }
        }
        return true;
    }
}
