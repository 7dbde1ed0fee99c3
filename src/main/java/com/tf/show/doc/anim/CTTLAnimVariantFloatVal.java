package com.tf.show.doc.anim;

public class CTTLAnimVariantFloatVal extends DocElement {

    public CTTLAnimVariantFloatVal(String name) {
        super(name);
    }

    private Float value;

    public void setValue(Float value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
