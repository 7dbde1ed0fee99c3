/*
 * Model type that adds no fields to DrawingMLObject.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextListStyle extends DrawingMLObject {

}
