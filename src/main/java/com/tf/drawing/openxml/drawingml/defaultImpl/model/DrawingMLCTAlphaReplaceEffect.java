/*
 * Contains no members beyond those inherited from DrawingMLObject.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAlphaReplaceEffect extends DrawingMLObject {

}
