/*
 * An empty model node adding nothing to DrawingMLObject's members.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTDashStopList extends DrawingMLObject {
}
