package com.tf.show.doc.anim;

public class CTTLByRgbColorTransform extends DocElement {

    /** The attribute r. */
    private static final String RED = "r";

    /** The attribute g. */
    private static final String GREEN = "g";

    /** The attribute b. */
    private static final String BLUE = "b";

    public CTTLByRgbColorTransform(String name) {
        super(name);
    }


    public Object getRed() {
        return getAttributeValue(RED);
    }

    public Object getGreen() {
        return getAttributeValue(GREEN);
    }

    public Object getBlue() {
        return getAttributeValue(BLUE);
    }
}
