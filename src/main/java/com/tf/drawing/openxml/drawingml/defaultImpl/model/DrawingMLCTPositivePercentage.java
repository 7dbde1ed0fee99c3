package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

/**
 * CT_PositivePercentage: an element with a val attribute. @handwritten
 */
public class DrawingMLCTPositivePercentage extends DrawingMLObject {

    /**
     * Not negative but not capped at 100%; 150000 in the markup means 150%.
     */
    public DrawingMLSTPositivePercentage val = null;

    public DrawingMLSTPositivePercentage getVal() {
        return val;
    }
}
