package com.tf.show.doc.anim;

public class CTTLIterateData extends DocElement {

    public CTTLIterateData(String name) {
        super(name);
    }
}
