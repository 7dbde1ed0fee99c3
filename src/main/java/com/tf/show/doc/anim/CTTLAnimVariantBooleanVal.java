package com.tf.show.doc.anim;

public class CTTLAnimVariantBooleanVal extends DocElement {

    public CTTLAnimVariantBooleanVal(String name) {
        super(name);
    }

    private Boolean value;

    public void setValue(Boolean value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
