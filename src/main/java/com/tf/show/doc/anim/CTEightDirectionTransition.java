package com.tf.show.doc.anim;

public class CTEightDirectionTransition extends DocElement {

    public CTEightDirectionTransition(String name) {
        super(name);
    }
}
