package com.tf.show.doc.anim;

public class CTTLSetBehavior extends DocElement {

    public CTTLSetBehavior(String name) {
        super(name);
    }
}
