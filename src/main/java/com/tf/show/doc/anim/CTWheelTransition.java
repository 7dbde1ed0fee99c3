package com.tf.show.doc.anim;

public class CTWheelTransition extends DocElement {

    public CTWheelTransition(String name) {
        super(name);
    }

    private long spokes;

    public void setSpokes(long value) {
        this.spokes = value;
    }

    public void getSpokes() {
        throw new UnsupportedOperationException("getSpokes");
    }
}
