package com.tf.spreadsheet.doc.format;

/**
 * A gradient fill: linear (at an angle in degrees) or path (growing from a rectangle given by its
 * distances from the left, right, top and bottom, as fractions of the cell).
 */
public class Gradient implements Cloneable {

    /**
     * A new gradient is linear until told otherwise; the other fields start at 0.
     */
    public boolean isLinearGradient = true;
    public double degree;
    public double fillToLeft;
    public double fillToRight;
    public double fillToTop;
    public double fillToBottom;

    public Gradient() {
    }

    public Gradient(boolean isLinearGradient, double degree, double fillToLeft, double fillToRight, double fillToTop,
            double fillToBottom) {
        this.isLinearGradient = isLinearGradient;
        this.degree = degree;
        this.fillToLeft = fillToLeft;
        this.fillToRight = fillToRight;
        this.fillToTop = fillToTop;
        this.fillToBottom = fillToBottom;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Gradient)) {
            return false;
        }
        Gradient g = (Gradient) obj;
        // Every field is compared with ==, so a NaN field never matches and 0.0 matches -0.0.
        return isLinearGradient == g.isLinearGradient && degree == g.degree && fillToLeft == g.fillToLeft
                && fillToRight == g.fillToRight && fillToTop == g.fillToTop && fillToBottom == g.fillToBottom;
    }

    public int hashCode() {
        // Only the kind and the angle are hashed; gradients that differ only in their fill
        // distances share a hash but stay unequal.
        return (isLinearGradient ? 1 : 0) + 31 * Double.valueOf(degree).hashCode();
    }

    public Gradient clone() {
        // Builds a new object instead of calling super.clone. Every field is primitive, so the
        // copy shares nothing with the original.
        return new Gradient(isLinearGradient, degree, fillToLeft, fillToRight, fillToTop, fillToBottom);
    }
}
