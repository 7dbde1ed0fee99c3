package com.tf.show.doc.anim;

public class CTTLPoint extends DocElement {

    public CTTLPoint(String name) {
        super(name);
    }

    private Object x;
    private Object y;

    public Object getX() {
        return x;
    }

    public Object getY() {
        return y;
    }
}
