package com.tf.show.doc.anim;

public class CTSplitTransition extends DocElement {

    public CTSplitTransition(String name) {
        super(name);
    }
}
