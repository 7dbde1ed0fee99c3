package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTDrawingElementId;

/**
 * CT_Connection: the shape (its drawing element id) and the connection site index a connector end
 * is attached to. @handwritten
 */
public class DrawingMLCTConnection extends DrawingMLObject {

    public DrawingMLSTDrawingElementId id = null;
    /**
     * An int, so an unset idx reads as 0, the same as the first connection site.
     */
    public int idx = 0;

    public DrawingMLSTDrawingElementId getId() {
        return id;
    }

    public int getIdx() {
        return idx;
    }
}
