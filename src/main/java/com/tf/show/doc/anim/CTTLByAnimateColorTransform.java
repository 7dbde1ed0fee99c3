package com.tf.show.doc.anim;

public class CTTLByAnimateColorTransform extends DocElement {

    public CTTLByAnimateColorTransform(String name) {
        super(name);
    }
}
