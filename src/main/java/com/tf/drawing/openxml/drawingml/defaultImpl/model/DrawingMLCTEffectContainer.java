/*
 * Holds effects in a public list that starts empty, with no accessors; callers use the list
 * directly.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTEffectContainer extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffect> _EG_Effects = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffect>();

}
