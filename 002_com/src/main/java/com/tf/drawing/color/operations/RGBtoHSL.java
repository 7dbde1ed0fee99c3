/*
 * Converts the red, green and blue fields of a RatioColor into hue, saturation and luminance
 * through HSLColor.RGBtoHSL, storing them back into those same three fields and leaving alpha
 * alone. ColorOperationGenerator edits the fields while they are in this form and then adds
 * HSLtoRGB to turn them back into RGB.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;
import com.tf.common.awt.HSLColor;

/**
 * RGB color 값을 HSL(Hue-Stauration-Luminace) color 값으로 변환한다.
 */
public final class RGBtoHSL implements IColorOperation {
    public final void apply(RatioColor color) {
        float[] hsb = HSLColor.RGBtoHSL(color.red, color.green, color.blue);
        color.red = hsb[0];
        color.green = hsb[1];
        color.blue = hsb[2];
    }
    
    public final IColorOperation clone() {
        IColorOperation clone = null;
        try {
            clone = (IColorOperation) super.clone();
        } catch (CloneNotSupportedException e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
        return clone;
    }
    
    public final boolean equals(Object obj) {
        return (obj instanceof RGBtoHSL);
    }
    
    public final int hashCode() {
        return getClass().hashCode();
    }
}
