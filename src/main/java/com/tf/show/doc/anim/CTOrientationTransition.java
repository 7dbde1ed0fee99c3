package com.tf.show.doc.anim;

public class CTOrientationTransition extends DocElement {

    public CTOrientationTransition(String name) {
        super(name);
    }
}
