package com.tf.show.doc.anim;

public class CTTLByRgbColorTransform extends DocElement {

    public CTTLByRgbColorTransform(String name) {
        super(name);
    }
}
