/*
 * Replaces a RatioColor's fields with the result of GammaCorrection.applyGamma. The class has no
 * state, so every instance is equal to every other and all hash alike. ColorOperationGenerator
 * adds it after the edit step in its red, green, blue, tint, shade and inverse groups.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.defaultImpl.GammaCorrection;

/**
 * sRGB 감마보정연산을 수행한다.
 */
public final class GammaCorrectOperation implements IColorOperation {
    /**
     * The result is written back into colorInfo, because the group passes this same object on to
     * the next step.
     */
    public final void apply(RatioColor colorInfo) {
        colorInfo.set(GammaCorrection.applyGamma(colorInfo));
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
        return (obj instanceof GammaCorrectOperation);
    }
    
    public final int hashCode() {
        return getClass().hashCode();
    }
}
