package com.tf.cvchart.doc.rec;

import com.tf.drawing.DefaultShape;

/**
 * The fill effect (gradient, texture, picture) of a chart area, read from the GelFrame records
 * and held as the fill properties of a drawing shape.
 */
public final class FillEffectFormat implements Cloneable {

    /** Shape whose fill properties describe the effect. */
    public DefaultShape shape;

    @Override
    public Object clone() {
        try {
            FillEffectFormat copy = (FillEffectFormat) super.clone();
            if (shape != null) {
                copy.shape = (DefaultShape) shape.copy();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
