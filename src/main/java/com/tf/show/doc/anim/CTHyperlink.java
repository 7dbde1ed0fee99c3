package com.tf.show.doc.anim;

public class CTHyperlink extends DocElement {

    public CTHyperlink(String name) {
        super(name);
    }
}
