/*
 * Carries stroke settings for drawing: width, cap, join, miter limit and an optional dash pattern,
 * which becomes an Android DashPathEffect. Every constructor funnels into the six-argument one,
 * and the shorter forms pass a miter limit of 10 and no dash.
 */
package com.tf.common.imageutil.mf.data;

import android.graphics.DashPathEffect;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.PathEffect;

import java.util.Arrays;

public final class StrokeAttr {
	public float width;
    public Cap cap;
    public Join join;
    public float miterlimit;
    
    float dash_phase;
    float[] dash;
    public PathEffect path_effect;

    /**
     * Widths below 1, including zero and negatives, are raised to 1, so 0.25 becomes 1. A given
     * dash array is cloned for comparison and also turned into a dash effect that starts at phase
     * 0.
     */
    public StrokeAttr(float width, Cap cap, Join join, float miterlimit, float dash[], float dash_phase) {
        this.width = (width < 1) ? 1 : width;
        this.cap = cap;
        this.join = join;
        this.miterlimit = miterlimit;
        this.dash_phase = 0;
        if ( dash != null ) {
            this.dash = dash.clone();
            path_effect = new DashPathEffect(dash, 0);
        }
    }
    
    public StrokeAttr(float width, Cap cap, Join join, float dash_phase) {
        this(width, cap, join, 10 , null, 0);
    }
    
    public StrokeAttr(float width) {
        this(width, Cap.SQUARE, Join.MITER, 10, null, 0);
    }
    public StrokeAttr() {
        this(1, Cap.SQUARE, Join.MITER, 10, null, 0);
    }
    
    /**
     * Dash phase and pattern count only when this stroke has a dash. Otherwise the other stroke
     * must have none.
     */
    public final boolean equals(Object obj) {
        if (obj instanceof StrokeAttr) {
            StrokeAttr sa = (StrokeAttr)obj;
            return (
                    width == sa.width &&
                    join == sa.join &&
                    cap == sa.cap &&
                    miterlimit == sa.miterlimit &&
                    (dash != null ?
                        (dash_phase == sa.dash_phase && Arrays.equals(dash, sa.dash)) :
                        (sa.dash == null)));
        }
        return false;
    }

    /**
     * All instances share the class hash, so strokes that are equal always hash alike.
     */
    public final int hashCode() {
        return getClass().hashCode();
    }
}
