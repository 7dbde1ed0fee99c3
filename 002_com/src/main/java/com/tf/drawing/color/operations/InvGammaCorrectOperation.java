/*
 * Replaces a RatioColor's fields with the result of GammaCorrection.applyInvGamma. The class has
 * no state, so every instance is equal to every other. ColorOperationGenerator adds it before the
 * edit step in its red, green, blue, tint, shade and inverse groups, with GammaCorrectOperation
 * after the edit.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.defaultImpl.GammaCorrection;

/**
 * Inverse-Gamma Correction을 수행한다. (sRGB default).
 */
public final class InvGammaCorrectOperation implements IColorOperation {
    public final void apply(RatioColor color) {
        color.set(GammaCorrection.applyInvGamma(color));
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
        return (obj instanceof InvGammaCorrectOperation);
    }
    
    public final int hashCode() {
        return getClass().hashCode();
    }
}
