package com.tf.show.doc.anim;

public class CTTLAnimateMotionBehavior extends DocElement {

    public CTTLAnimateMotionBehavior(String name) {
        super(name);
    }
}
