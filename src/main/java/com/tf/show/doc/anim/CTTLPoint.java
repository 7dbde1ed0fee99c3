package com.tf.show.doc.anim;

public class CTTLPoint extends DocElement {

    /** The attribute x. */
    private static final String X = "x";

    /** The attribute y. */
    private static final String Y = "y";

    public CTTLPoint(String name) {
        super(name);
    }


    public Object getX() {
        return getAttributeValue(X);
    }

    public Object getY() {
        return getAttributeValue(Y);
    }
}
