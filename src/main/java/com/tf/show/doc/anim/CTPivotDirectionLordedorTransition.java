package com.tf.show.doc.anim;

public class CTPivotDirectionLordedorTransition extends DocElement {

    public CTPivotDirectionLordedorTransition(String name) {
        super(name);
    }
}
