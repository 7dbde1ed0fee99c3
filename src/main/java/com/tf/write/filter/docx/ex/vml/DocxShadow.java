package com.tf.write.filter.docx.ex.vml;

import com.tf.drawing.vml.model.Shadow;
import com.tf.drawing.vml.model.ShapeElement;

/**
 * The shadow (v:shadow) of a shape as a .docx package writes it: only a shadow the shape sets
 * itself (made valid with validate) is written; an inherited default writes nothing.
 */
public final class DocxShadow implements ShapeElement {

    private final Shadow shadow;

    /**
     * False by default: an unvalidated shadow writes nothing.
     */
    private boolean valid = false;

    public DocxShadow(Shadow shadow) {
        this.shadow = shadow;
    }

    /** Marks the shadow as one the shape sets itself, so it is written. */
    public final void validate() {
        // Once validated, the shadow cannot be reset to unwritten.
        valid = true;
    }

    public final String toVml() {
        return valid ? shadow.toVml() : null;
    }
}
