package com.tf.show.doc.anim;

public class CTTLAnimVariantStringVal extends DocElement {

    public CTTLAnimVariantStringVal(String name) {
        super(name);
    }

    private String value;

    public void setValue(String text) {
        this.value = text;
    }

    public Object getValue() {
        return value;
    }
}
