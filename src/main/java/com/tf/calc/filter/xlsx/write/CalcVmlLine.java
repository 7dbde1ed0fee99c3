package com.tf.calc.filter.xlsx.write;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.model.VmlShapeObject;
import com.tf.drawing.vml.parser.XML;

/**
 * A v:line element of a comment drawing. Only the comment box itself carries client data; other shapes have no client attributes
 * or elements.
 */
public final class CalcVmlLine extends VmlShapeObject {

    public CalcVmlLine(IShape shape) {
        super(shape);
        tag = XML.Tag.v_line;
    }

    /**
     * Null because a line is never the comment box, which alone carries client data.
     */
    protected String getClientAttribute() {
        return null;
    }

    protected String getClientElement() {
        return null;
    }
}
