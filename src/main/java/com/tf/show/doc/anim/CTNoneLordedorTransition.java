package com.tf.show.doc.anim;

public class CTNoneLordedorTransition extends DocElement {

    public CTNoneLordedorTransition(String name) {
        super(name);
    }
}
