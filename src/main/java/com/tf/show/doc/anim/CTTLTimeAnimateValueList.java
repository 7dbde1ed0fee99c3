package com.tf.show.doc.anim;

public class CTTLTimeAnimateValueList extends DocElement {

    public CTTLTimeAnimateValueList(String name) {
        super(name);
    }
}
