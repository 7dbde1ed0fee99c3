package com.tf.show.doc.anim;

public class CTTLAnimVariant extends DocElement {

    public CTTLAnimVariant(String name) {
        super(name);
    }
}
