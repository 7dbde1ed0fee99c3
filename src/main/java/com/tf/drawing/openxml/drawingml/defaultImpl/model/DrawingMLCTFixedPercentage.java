package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;

/**
 * CT_FixedPercentage: an element with a val attribute. @handwritten
 */
public class DrawingMLCTFixedPercentage extends DrawingMLObject {

    /**
     * Stays null when no val has been set.
     */
    public DrawingMLSTFixedPercentage val = null;

    public DrawingMLSTFixedPercentage getVal() {
        return val;
    }
}
