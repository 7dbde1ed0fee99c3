package com.tf.show.doc.anim;

public class CTTLTimeTargetElement extends DocElement {

    public CTTLTimeTargetElement(String name) {
        super(name);
    }
}
