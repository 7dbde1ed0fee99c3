package com.tf.cvchart.doc.rec;

import com.tf.drawing.DefaultShape;

/**
 * The fill effect (gradient, texture or picture) of a chart area, kept as a drawing shape that holds the fill properties.
 */
public class FillEffectFormat implements Cloneable {

    public DefaultShape shape;

    public FillEffectFormat() {
    }


    /**
     * This is a shallow copy: the clone holds the same DefaultShape, so changes to the shape show
     * in both.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
