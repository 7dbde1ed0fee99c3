package com.tf.show.doc.anim;

public class CTTLAnimateScaleBehavior extends DocElement {

    public CTTLAnimateScaleBehavior(String name) {
        super(name);
    }
}
