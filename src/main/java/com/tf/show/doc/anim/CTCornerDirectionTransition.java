package com.tf.show.doc.anim;

public class CTCornerDirectionTransition extends DocElement {

    public CTCornerDirectionTransition(String name) {
        super(name);
    }
}
