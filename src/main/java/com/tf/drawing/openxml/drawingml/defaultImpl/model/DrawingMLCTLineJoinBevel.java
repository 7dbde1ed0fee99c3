/*
 * An empty model node with no fields or methods beyond DrawingMLObject.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLineJoinBevel extends DrawingMLObject {

}
