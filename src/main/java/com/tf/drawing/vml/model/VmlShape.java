/*
 * Builds a shape element that, for an AutoShape, also carries its formulas and handles after the
 * base sub-elements. Two flags, both true by default, become o:allowoverlap and o:allowincell
 * attributes when cleared.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.XML;

/**
 * A v:shape element: a shape with its own path, formulas and handles.
 */
public abstract class VmlShape extends VmlShapeObject {

    private boolean allowOverlap = true;

    private boolean allowincell = true;

    protected VmlShape(IShape shape) {
        super(shape);
        tag = XML.Tag.v_shape;
        if (shape instanceof AutoShape) {
            addShapeElement(new Formulas(shape));
            addShapeElement(new Handles(shape));
        }
    }

    public final void setAllowOverlap(boolean allowOverlap) {
        this.allowOverlap = allowOverlap;
    }

    public final boolean isAllowOverlap() {
        return allowOverlap;
    }

    public final void setAllowincell(boolean allowincell) {
        this.allowincell = allowincell;
    }

    public final boolean isAllowincell() {
        return allowincell;
    }

    /**
     * There are four cases. Both flags true gives null, so nothing is written. Only allowOverlap
     * false gives the allowoverlap attribute, and only allowincell false gives the allowincell
     * attribute. Both false give both attributes, separated by a space.
     */
    protected String getAttribute() {
        if (allowOverlap && allowincell) {
            return null;
        }
        if (allowincell) {
            return "o:allowoverlap=\"f\"";
        }
        return allowOverlap ? "o:allowincell=\"f\"" : "o:allowoverlap=\"f\" o:allowincell=\"f\"";
    }
}
