/*
 * Model type with no fields, shared by several spacing fields.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextSpacing extends DrawingMLObject {

}
