package com.tf.show.doc.anim;

public class CTTLAnimateColorBehavior extends DocElement {

    public CTTLAnimateColorBehavior(String name) {
        super(name);
    }
}
