package com.tf.show.doc.anim;

public class CTTLPoint extends DocElement {

    public CTTLPoint(String name) {
        super(name);
    }
}
