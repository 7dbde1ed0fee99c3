package com.tf.show.doc.anim;

public class CTTLIterateIntervalPercentage extends DocElement {

    public CTTLIterateIntervalPercentage(String name) {
        super(name);
    }
}
