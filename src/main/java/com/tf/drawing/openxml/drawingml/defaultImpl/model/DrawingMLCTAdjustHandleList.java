/*
 * Carries no data of its own beyond what DrawingMLObject provides.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAdjustHandleList extends DrawingMLObject {

}
