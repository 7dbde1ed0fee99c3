package com.tf.drawing.vml.model;

/**
 * A sub-element of a VML shape (fill, stroke, shadow, formulas, handles ...) that writes itself
 * as markup.
 */
public interface ShapeElement {

    /**
     * @return the element's markup, or an empty string when it has nothing to write
     */
    public String toVml();
}
