/*
 * Holds a point as two AnimPercentage attributes, x and y, each stored and read by its name on the
 * element.
 */
package com.tf.show.doc.anim;

public class CTTLPoint extends DocElement {

    /** The attribute x. */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String X = "x";

    /** The attribute y. */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String Y = "y";

    public CTTLPoint(String name) {
        super(name);
    }


    /**
     * Returns null when x is unset or holds a value of another type, so a missing coordinate is
     * never read as zero. setX(null) removes the attribute.
     */
    public AnimPercentage getX() {
        Object value = getAttributeValue(X);
        return value instanceof AnimPercentage ? (AnimPercentage) value : null;
    }

    public AnimPercentage getY() {
        Object value = getAttributeValue(Y);
        return value instanceof AnimPercentage ? (AnimPercentage) value : null;
    }

    public void setX(AnimPercentage value) {
        setAttributeValue(X, value);
    }

    public void setY(AnimPercentage value) {
        setAttributeValue(Y, value);
    }
}
