/*
 * Marker model type with no fields of its own.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextNoAutofit extends DrawingMLObject {
}
