/*
 * An empty model node with nothing of its own.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTNoFillProperties extends DrawingMLObject {

}
