/*
 * Clamps the red, green, blue and alpha fields of a RatioColor into the range 0 to 1 in place, so
 * a red of 1.3 becomes 1 and an alpha of -0.2 becomes 0. ColorOperationGenerator adds it after the
 * Mod and Off edits for red, green, blue, alpha, saturation and luminance. In the saturation and
 * luminance groups it runs while the fields hold hue, saturation and luminance.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;

/**
 * 
 *        ECMA376 - Office Open XML 색변환 기능 . create value range in [0.0 ~ 1.0]
 */
public final class ApplyColorLimit implements IColorOperation {
    /**
     * Each channel is checked on its own, and values already in range, including 0 and 1, are left
     * as they are.
     */
    public final void apply(RatioColor color) {
        /* 
         * ECMA376 - Office Open XML 색변환 기능
         * create value range in [0.0 ~ 1.0]
         */
        if (color.red < 0) {
            color.red = 0;    
        }
        if (color.red > 1) {
            color.red = 1;
        }
        if (color.green < 0) {
            color.green = 0;    
        }
        if (color.green > 1) {
            color.green = 1;
        }
        if (color.blue < 0) {
            color.blue = 0;    
        }
        if (color.blue > 1) {
            color.blue = 1;
        }
        if (color.alpha < 0) {
            color.alpha = 0;    
        }
        if (color.alpha > 1) {
            color.alpha = 1;
        }
        
    }
    
    /**
     * Returns null after logging a warning if super.clone throws.
     */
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
        return (obj instanceof ApplyColorLimit);
    }

    public final int hashCode() {
        return getClass().hashCode();
    }
}
