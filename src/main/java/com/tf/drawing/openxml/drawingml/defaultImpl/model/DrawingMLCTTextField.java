/*
 * Model holder that carries only the boolean flag t, false by default.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextField extends DrawingMLObject {
    public boolean t = false;

}
