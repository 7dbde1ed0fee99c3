package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

/**
 * CT_Angle: an element with a val attribute. @handwritten
 */
public class DrawingMLCTAngle extends DrawingMLObject {

    /**
     * Stays null when no val has been set.
     */
    public DrawingMLSTAngle val = null;

    public DrawingMLSTAngle getVal() {
        return val;
    }
}
