/*
 * Wraps a single graphic data object in a public field that starts null; getGraphicData returns it
 * unchanged.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGraphicalObject extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObjectData graphicData = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObjectData getGraphicData() {
        return graphicData;
    }

}
