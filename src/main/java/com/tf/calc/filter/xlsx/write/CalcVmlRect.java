package com.tf.calc.filter.xlsx.write;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.model.VmlRect;

/**
 * A v:rect element of a comment drawing. Only the comment box itself carries client data; other shapes have no client attributes
 * or elements.
 */
public final class CalcVmlRect extends VmlRect {

    /**
     * Null, so a rectangle writes no client attribute or element; only the comment box does.
     */
    public CalcVmlRect(IShape shape) {
        super(shape);
    }

    protected String getClientAttribute() {
        return null;
    }

    protected String getClientElement() {
        return null;
    }
}
