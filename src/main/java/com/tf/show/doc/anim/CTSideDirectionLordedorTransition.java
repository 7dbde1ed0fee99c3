package com.tf.show.doc.anim;

public class CTSideDirectionLordedorTransition extends DocElement {

    public CTSideDirectionLordedorTransition(String name) {
        super(name);
    }
}
