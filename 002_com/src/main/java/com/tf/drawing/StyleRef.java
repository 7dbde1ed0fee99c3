/*
 * Holds a style reference as an index, an optional color and an alpha value, defaulting to index
 * -1, no color and alpha 255.
 */
package com.tf.drawing;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

public final class StyleRef implements Cloneable{
    private int refIdx;
    private DrawingMLMSOColor color;
    private int alpha;
    
    /** <p>Creates <code>StyleRef</code> instance.
    */
    public StyleRef() {
        refIdx = -1;
        alpha = 255;
    }
    
    public final int getRefIdx() {
        return refIdx;
    }
    public final void setRefIdx(int refIdx) {
        this.refIdx = refIdx;
    }
    public final DrawingMLMSOColor getColor() {
        return color;
    }
    public final void setColor(DrawingMLMSOColor color) {
        this.color = color;
    }
    public final int getAlpha() {
        return alpha;
    }
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }
    
    /**
     * Builds a new instance instead of calling Object.clone, and a present color is duplicated
     * through its own clone method rather than assigned directly.
     */
    public final StyleRef clone() {
        StyleRef clone = new StyleRef();
        clone.refIdx = this.refIdx;
        clone.alpha = this.alpha;
        clone.color = this.color == null ? null : this.color.clone();
        
        return clone;
    }
}
