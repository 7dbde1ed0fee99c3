/*
 * Writes a rect element whose only extra attribute is o:allowincell="f". That attribute is added
 * once setAllowincell(false) is called; cells are allowed by default.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.XML;

/**
 * A v:rect element.
 */
public abstract class VmlRect extends VmlShapeObject {

    private boolean allowincell = true;

    protected VmlRect(IShape shape) {
        super(shape);
        tag = XML.Tag.v_rect;
    }

    public final void setAllowincell(boolean allowincell) {
        this.allowincell = allowincell;
    }

    public final boolean isAllowincell() {
        return allowincell;
    }

    protected String getAttribute() {
        return allowincell ? null : "o:allowincell=\"f\"";
    }
}
