package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * CT_Connection: the shape and the connection site a connector end is attached to. @handwritten
 */
public class DrawingMLCTConnection extends DrawingMLObject {

    public Long id = null;
    public Long idx = null;

    public Long getId() {
        return id;
    }

    public Long getIdx() {
        return idx;
    }
}
