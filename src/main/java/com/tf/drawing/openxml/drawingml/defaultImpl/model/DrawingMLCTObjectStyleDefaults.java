/*
 * An empty model node that declares no members.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTObjectStyleDefaults extends DrawingMLObject {

}
