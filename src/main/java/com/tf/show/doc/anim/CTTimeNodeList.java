package com.tf.show.doc.anim;

public class CTTimeNodeList extends DocElement {

    public CTTimeNodeList(String name) {
        super(name);
    }
}
