package com.tf.show.doc.anim;

public class CTTLByRgbColorTransform extends DocElement {

    public CTTLByRgbColorTransform(String name) {
        super(name);
    }

    private Object red;
    private Object green;
    private Object blue;

    public Object getRed() {
        return red;
    }

    public Object getGreen() {
        return green;
    }

    public Object getBlue() {
        return blue;
    }
}
