package com.tf.show.doc.anim;

public class CTTLTimeCondition extends DocElement {

    public CTTLTimeCondition(String name) {
        super(name);
    }
}
