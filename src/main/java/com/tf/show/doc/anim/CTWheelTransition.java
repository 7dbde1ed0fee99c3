package com.tf.show.doc.anim;

public class CTWheelTransition extends DocElement {

    public CTWheelTransition(String name) {
        super(name);
    }
}
