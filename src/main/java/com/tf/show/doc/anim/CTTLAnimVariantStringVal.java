package com.tf.show.doc.anim;

public class CTTLAnimVariantStringVal extends DocElement {

    public CTTLAnimVariantStringVal(String name) {
        super(name);
    }
}
