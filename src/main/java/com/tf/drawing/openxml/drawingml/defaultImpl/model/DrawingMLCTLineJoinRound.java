/*
 * An empty model node carrying nothing beyond DrawingMLObject's members.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLineJoinRound extends DrawingMLObject {

}
