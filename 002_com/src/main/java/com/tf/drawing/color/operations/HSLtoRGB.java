/*
 * Converts hue, saturation and luminance, held in the red, green and blue fields, back to red,
 * green and blue through HSLColor.HSLtoRGB, writing the results in place. Alpha is not touched. It
 * reads the slot layout that RGBtoHSL writes, so ColorOperationGenerator puts the two around its
 * HSL edits.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;
import com.tf.common.awt.HSLColor;

/**
 * HSL(Hue-Stauration-Luminace) color 값을 RGB color 값으로 변환한다.
 */
public final class HSLtoRGB implements IColorOperation {
    public final void apply(RatioColor color) {
        float[] rgb = HSLColor.HSLtoRGB(color.red, color.green, color.blue);
        color.red = rgb[0];
        color.green = rgb[1];
        color.blue = rgb[2];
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
        return (obj instanceof HSLtoRGB);
    }
    
    public final int hashCode() {
        return getClass().hashCode();
    }
}
