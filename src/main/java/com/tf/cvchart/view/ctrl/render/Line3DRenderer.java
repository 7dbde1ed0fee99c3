package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.VertexArray;
import com.tf.cvchart.view.ctrl.coordinates.Vertex;

/**
 * Renders 3-D line charts as ribbons. Each point gets four vertices, which CreateShape joins with
 * the next point's: 0 and 1 are the lower edge at the front and back, 2 and 3 the upper edge at
 * the front and back. The ribbon is flat, so the lower and upper edges lie at the point's value.
 */
public class Line3DRenderer extends Chart3DRenderer {

    public Line3DRenderer(GroupOfElements elements) {
        super(elements);
    }

    @Override
    protected void initVertexArray(int series, int category) {
        // Four vertices per point even though pairs coincide, the same layout StackArea3DRenderer
        // uses.
        m_vertexArray[series][category] = new VertexArray(4);
    }

    @Override
    protected void calcElementPosition(int series, int category) {
        // Line charts have no horizontal form; the ribbon always runs along the category axis.
        calcVShapePoints(series, category);
    }

    @Override
    protected void calcVShapePoints(int series, int category) {
        Vertex point = getLogicalPoint3D(series, category);
        double depth = getElementLogicalDepth();
        VertexArray array = m_vertexArray[series][category];
        array.setVertex(0, point.x, point.y, point.z);
        // The back edge lies one element depth behind the point.
        array.setVertex(1, point.x, point.y, point.z + depth);
        // Upper edge equals lower edge, so the faces between them have no height and only the
        // ribbon's depth shows.
        array.setVertex(2, point.x, point.y, point.z);
        array.setVertex(3, point.x, point.y, point.z + depth);
    }

    @Override
    protected void calcHShapePoints(int series, int category) {
        // Bars have no line form, so a horizontal chart takes the vertical layout too.
        calcVShapePoints(series, category);
    }

    /** A ribbon has no inside, so a value below the base line is drawn like one above it. */
    @Override
    protected void calcPositiveValue(int series, int category) {
        m_vertexArray[series][category].m_isPositiveValue = true;
    }

    @Override
    protected void createElements() {
        CreateShape.getDefaultLineElements(this);
    }
}
