package com.tf.show.doc.anim;

public class CTTLAnimateEffectBehavior extends DocElement {

    public CTTLAnimateEffectBehavior(String name) {
        super(name);
    }
}
