package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

/**
 * CT_PositiveFixedAngle: an element with a val attribute. @handwritten
 */
public class DrawingMLCTPositiveFixedAngle extends DrawingMLObject {

    /**
     * In the markup an angle counts 60000 per degree, so 5400000 is 90 degrees. Null until set.
     */
    public DrawingMLSTPositiveFixedAngle val = null;

    public DrawingMLSTPositiveFixedAngle getVal() {
        return val;
    }
}
