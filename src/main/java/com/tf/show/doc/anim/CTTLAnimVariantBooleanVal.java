package com.tf.show.doc.anim;

public class CTTLAnimVariantBooleanVal extends DocElement {

    public CTTLAnimVariantBooleanVal(String name) {
        super(name);
    }
}
