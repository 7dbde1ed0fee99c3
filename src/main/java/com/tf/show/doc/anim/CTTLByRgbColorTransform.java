/*
 * Keeps red, green and blue as AnimPercentage attributes. All three getters go through one private
 * helper, so they share the same default.
 */
package com.tf.show.doc.anim;

/**
 * A color change by red, green and blue amounts (p:rgb), each a percentage.
 */
public class CTTLByRgbColorTransform extends DocElement {

    /** The attribute r. */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String RED = "r";

    /** The attribute g. */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String GREEN = "g";

    /** The attribute b. */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String BLUE = "b";

    public CTTLByRgbColorTransform(String name) {
        super(name);
    }

    /**
     * Returns the stored AnimPercentage for key. When the value is null or of some other type, it
     * returns AnimPercentage.valueOf(0) instead. So getRed, getGreen and getBlue return null only
     * if valueOf itself does.
     */
    private AnimPercentage get(String key) {
        Object value = getAttributeValue(key);
        return value instanceof AnimPercentage ? (AnimPercentage) value : AnimPercentage.valueOf(0);
    }

    public AnimPercentage getRed() {
        return get(RED);
    }

    public void setRed(AnimPercentage red) {
        setAttributeValue(RED, red);
    }

    public AnimPercentage getGreen() {
        return get(GREEN);
    }

    public void setGreen(AnimPercentage green) {
        setAttributeValue(GREEN, green);
    }

    public AnimPercentage getBlue() {
        return get(BLUE);
    }

    public void setBlue(AnimPercentage blue) {
        setAttributeValue(BLUE, blue);
    }
}
