package com.tf.drawing;

/**
 * One stop of a gradient fill: a color and its position along the gradient, 0 to 1.
 */
public final class GradientColorElement implements Cloneable {

    public MSOColor c;

    /**
     * 0 is the start of the gradient and 1 its end.
     */
    public double pos;

    public GradientColorElement(MSOColor c, double pos) {
        this.c = c;
        this.pos = pos;
    }

    /**
     * The clone holds a clone of the color.
     */
    public final Object clone() {
        // Cloning the color keeps a change to the copy's stop from reaching the original.
        return new GradientColorElement(c == null ? null : c.clone(), pos);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof GradientColorElement)) {
            return false;
        }
        GradientColorElement other = (GradientColorElement) obj;
        return pos == other.pos && (c == null ? other.c == null : c.equals(other.c));
    }

    public final int hashCode() {
        long bits = Double.doubleToLongBits(pos);
        // Combines the same two fields that equals compares.
        return (c == null ? 0 : c.hashCode()) * 31 + (int) (bits ^ (bits >>> 32));
    }

    public final String toString() {
        return "GradientColorElement[c=" + c + ",pos=" + pos + "]";
    }
}
