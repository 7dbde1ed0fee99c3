package com.tf.show.doc.anim;

public class CTTLTimeAnimateValue extends DocElement {

    public CTTLTimeAnimateValue(String name) {
        super(name);
    }
}
