package com.tf.show.doc.anim;

public class CTTLAnimateRotationBehavior extends DocElement {

    public CTTLAnimateRotationBehavior(String name) {
        super(name);
    }
}
