/*
 * Tab stop list model type; it declares no fields.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextTabStopList extends DrawingMLObject {

}
