/*
 * noChangeAspect is a Boolean, so null means not set and is distinct from false.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPictureLocking extends DrawingMLObject {
    public Boolean noChangeAspect = null;

}
