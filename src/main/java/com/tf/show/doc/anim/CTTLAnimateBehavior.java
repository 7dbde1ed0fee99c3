package com.tf.show.doc.anim;

public class CTTLAnimateBehavior extends DocElement {

    public CTTLAnimateBehavior(String name) {
        super(name);
    }
}
