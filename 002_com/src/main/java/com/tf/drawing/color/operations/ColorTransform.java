package com.tf.drawing.color.operations;

import com.tf.base.TFLog;

/**
 * 
 *        ECMA376 - Office Open XML 색변환 기능 . color matrix를 이용해 색을 변환한다.
 */
public final class ColorTransform implements IColorOperation {

    private ColorMatrix matrix = null;
    
    float lastInputValue = 0;

    public ColorTransform() {
        matrix = new ColorMatrix();
        matrix.loadIdentity();
    }

    public final void apply(RatioColor inputColor) {
        
        // matrix.transform returns a new color, and set copies it back, so the caller's object is
        // mutated in place.
        inputColor.set(matrix.transform(inputColor));
    }
    
    public final void setElement(int row, int col, float value){
        matrix.setElement(row, col, value);
        // Only the last setElement call is remembered. In createTint, for example, it stores the
        // diagonal a_value, not the 1 - a_value offset.
        lastInputValue = value;
    }
    public final IColorOperation clone() {
        IColorOperation clone = null;
        try {
            ColorTransform copy = (ColorTransform) super.clone();
            // The matrix is copied row by row, so setElement on the copy leaves this one as it is.
            copy.matrix = new ColorMatrix();
            for (int row = 0; row < matrix.mat.length; row++) {
                copy.matrix.mat[row] = matrix.mat[row].clone();
            }
            clone = copy;
        } catch (CloneNotSupportedException e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
        return clone;
    }
    
    public final boolean equals(Object obj) {
        // Equality compares matrix elements, but hashCode uses only the class. That is consistent,
        // since equal objects share a class, though the hash is coarse.
        return (obj instanceof ColorTransform) ? matrix.equals( ((ColorTransform) obj).matrix ) : false;
    }

    public final int hashCode() {
        return getClass().hashCode();
    }
}
