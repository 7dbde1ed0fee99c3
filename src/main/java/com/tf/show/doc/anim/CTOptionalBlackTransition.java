package com.tf.show.doc.anim;

public class CTOptionalBlackTransition extends DocElement {

    public CTOptionalBlackTransition(String name) {
        super(name);
    }
}
