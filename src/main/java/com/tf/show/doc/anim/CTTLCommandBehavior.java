package com.tf.show.doc.anim;

public class CTTLCommandBehavior extends DocElement {

    public CTTLCommandBehavior(String name) {
        super(name);
    }
}
