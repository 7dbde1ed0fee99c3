package com.tf.show.doc.anim;

public class CTTLByHslColorTransform extends DocElement {

    public CTTLByHslColorTransform(String name) {
        super(name);
    }

    private int hue;

    public void setHue(int index) {
        this.hue = index;
    }
}
