package com.tf.show.doc.anim;

public class CTTLTextTargetElement extends DocElement {

    public CTTLTextTargetElement(String name) {
        super(name);
    }
}
