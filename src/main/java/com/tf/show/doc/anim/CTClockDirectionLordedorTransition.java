package com.tf.show.doc.anim;

public class CTClockDirectionLordedorTransition extends DocElement {

    public CTClockDirectionLordedorTransition(String name) {
        super(name);
    }
}
