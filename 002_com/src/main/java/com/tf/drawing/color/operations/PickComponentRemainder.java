/*
 * Brings one channel of a RatioColor back under 1 in place by dropping its whole part when it is
 * above 1. ColorOperationGenerator adds it after its hue-mod, hue-offset and complement edits, so
 * a hue pushed past 1 starts again from 0. Equality depends only on the target.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;

/**
 * 입력된 target에 맞게 color의 channel을 모듈로 연산한다.
 */
public final class PickComponentRemainder implements IColorOperation, Cloneable {
    /**
     * The HSL targets share slots with the RGB ones because RGBtoHSL stores hue, saturation and
     * luminance in red, green and blue.
     */
    public static enum Target {
        RED, GREEN, BLUE, ALPHA, HUE, SATURATION, LUMINANCE
    }

    private PickComponentRemainder.Target target = null;

    public PickComponentRemainder(PickComponentRemainder.Target target) {
        this.target = target;
    }

    public final void apply(RatioColor inputColor) {
        int iMod = 0;
        float value = 0;
        // Only values above 1 change. For example 2.3 has whole part 2 and becomes about 0.3, and
        // 2.0 becomes 0, while exactly 1.0 stays 1.0. The int cast truncates, so dividing by 1.0
        // yields the whole part.
        if (target == Target.RED || target == Target.HUE) {
            value = inputColor.red;
            if (value > 1.0) {
                iMod = (int) (value / 1.0);
                value -= iMod;
            }
            inputColor.red = value;
        } else if (target == Target.GREEN || target == Target.SATURATION) {
            value = inputColor.green;
            if (value > 1.0) {
                iMod = (int) (value / 1.0);
                value -= iMod;
            }
            inputColor.green = value;
        } else if (target == Target.BLUE || target == Target.LUMINANCE) {
            value = inputColor.blue;
            if (value > 1.0) {
                iMod = (int) (value / 1.0);
                value -= iMod;
            }
            inputColor.blue = value;
        } else if (target == Target.ALPHA) {
            value = inputColor.alpha;
            if (value > 1.0) {
                iMod = (int) (value / 1.0);
                value -= iMod;
            }
            inputColor.alpha = value;
        }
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
        return (obj instanceof PickComponentRemainder) ? target == ((PickComponentRemainder) obj).target : false;
    }
}
