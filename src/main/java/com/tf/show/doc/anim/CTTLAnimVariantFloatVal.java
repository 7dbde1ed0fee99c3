package com.tf.show.doc.anim;

public class CTTLAnimVariantFloatVal extends DocElement {

    public CTTLAnimVariantFloatVal(String name) {
        super(name);
    }
}
