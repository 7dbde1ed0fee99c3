package com.tf.show.doc.anim;

public class CTTLTimeNodeSequence extends DocElement {

    public CTTLTimeNodeSequence(String name) {
        super(name);
    }
}
