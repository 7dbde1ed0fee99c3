/*
 * Has no fields of its own; only its type carries meaning.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2DClose extends DrawingMLObject {

}
