package com.tf.show.doc.anim;

public class CTTLAnimVariantIntegerVal extends DocElement {

    public CTTLAnimVariantIntegerVal(String name) {
        super(name);
    }
}
