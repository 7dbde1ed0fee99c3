package com.tf.show.doc.anim;

public class CTSideDirectionTransition extends DocElement {

    public CTSideDirectionTransition(String name) {
        super(name);
    }
}
