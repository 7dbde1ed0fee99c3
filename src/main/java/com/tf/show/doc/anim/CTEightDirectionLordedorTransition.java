package com.tf.show.doc.anim;

public class CTEightDirectionLordedorTransition extends DocElement {

    public CTEightDirectionLordedorTransition(String name) {
        super(name);
    }
}
