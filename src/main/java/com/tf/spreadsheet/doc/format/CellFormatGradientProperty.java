/*
 * Pairs a format type with a Gradient; equality and hashing defer to the gradient, and clone
 * builds a new Gradient so the copy never shares the original's.
 */
package com.tf.spreadsheet.doc.format;

/**
 * A cell format property holding a gradient fill.
 */
public class CellFormatGradientProperty extends CellFormatProperty {

    private final Gradient gradient;

    public CellFormatGradientProperty(byte type, Gradient gradient) {
        super(type);
        this.gradient = gradient;
    }

    public final Gradient getGradient() {
        return gradient;
    }

    public boolean equals(Object obj) {
        // super.equals has already checked the exact class, so this cast cannot fail.
        return super.equals(obj) && gradient.equals(((CellFormatGradientProperty) obj).gradient);
    }

    public int hashCode() {
        return type * 31 + gradient.hashCode();
    }

    public CellFormatGradientProperty clone() {
        return new CellFormatGradientProperty(type, gradient.clone());
    }
}
