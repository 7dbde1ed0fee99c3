/*
 * An empty model node that declares nothing beyond what DrawingMLObject provides.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorReplaceEffect extends DrawingMLObject {

}
