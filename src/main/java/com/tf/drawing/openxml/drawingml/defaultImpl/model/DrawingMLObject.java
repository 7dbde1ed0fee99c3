package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Base of the DrawingML model objects (the CT_ complex types), so that an element whose content
 * is one of several types can hold any of them. @handwritten
 */
public class DrawingMLObject {

    /**
     * Does no work, so any subclass can be built without arguments.
     */
    public DrawingMLObject() {
    }
}
