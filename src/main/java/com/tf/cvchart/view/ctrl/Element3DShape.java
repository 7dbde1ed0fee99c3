package com.tf.cvchart.view.ctrl;

import java.awt.Shape;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.Element3DShapeView;
import com.tf.cvchart.view.ctrl.chart3d.DrawingCube;

/**
 * One face of a 3-D chart element (bar, column, area, cylinder...), with its depth for the
 * drawing order.
 * <p>
 * Face types: 0 left, 1 right, 2 front, 3 back, 4 bottom, 5 top, 53 a curved face drawn in one go.
 */
public class Element3DShape extends ElementPlaneShape {

    /** Sum of the eye-space depths of the face's vertices; faces are drawn from far to near. */
    public float zAxisSum;

    /** Which face of the element this is. */
    public byte faceType;

    /** The cube the face was projected with. */
    public DrawingCube drawingCube;

    public Element3DShape(Node model, AbstractNode parent) {
        super(model, parent);
        this.painter = new Element3DShapeView(this);
    }

    /**
     * Sets all of a face's state in one call. The depth sum decides its place in the far-to-near
     * drawing order.
     */
    public final void setAll(int seriesIndex, int categoryIndex, Shape shape, float zAxisSum, byte faceType,
            DrawingCube drawingCube) {
        setAll(seriesIndex, categoryIndex, shape);
        this.zAxisSum = zAxisSum;
        this.faceType = faceType;
        this.drawingCube = drawingCube;
    }

    /**
     * Whether the face is the front or the back face of its element.
     */
    public final boolean isFrontBackgrounWall() {
        // True only for face types 2 and 3. Every other type, including 53, gives false.
        return faceType == 2 || faceType == 3;
    }
}
