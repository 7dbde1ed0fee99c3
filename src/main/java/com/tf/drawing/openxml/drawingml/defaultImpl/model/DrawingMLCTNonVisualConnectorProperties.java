/*
 * Holds two connections, stCxn and endCxn, of the same type; either stays null when unset.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTNonVisualConnectorProperties extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnection endCxn = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnection stCxn = null;

}
