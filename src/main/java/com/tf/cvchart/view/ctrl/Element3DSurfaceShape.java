package com.tf.cvchart.view.ctrl;

import java.awt.Shape;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.ctrl.chart3d.DrawingCube;

/**
 * One band polygon of a 3-D surface chart: whether it is filled and shaded, how much light it gets
 * and the outline drawn in place of the polygon.
 */
public final class Element3DSurfaceShape extends Element3DShape {

    public boolean filled = true;

    public boolean shaded;

    /** Cosine between the light and the polygon's normal; 1 is full light. */
    public double cos = 1.0;

    /** The outline to draw; the polygon itself when null. */
    public Shape wireframe;

    /** The value level (legend entry) of the band. */
    public int legendIndex;

    public Element3DSurfaceShape(Node model, AbstractNode parent) {
        // No painter is set here, so the one from Element3DShape's constructor is kept.
        super(model, parent);
    }

    public final void setAll(int seriesIndex, int categoryIndex, Shape shape, float zAxisSum, byte faceType,
            DrawingCube drawingCube, int legendIndex, Shape wireframe, double cos) {
        // The base fields are set first; the level, outline and light are then added.
        setAll(seriesIndex, categoryIndex, shape, zAxisSum, faceType, drawingCube);
        this.legendIndex = legendIndex;
        this.wireframe = wireframe;
        this.cos = cos;
    }
}
