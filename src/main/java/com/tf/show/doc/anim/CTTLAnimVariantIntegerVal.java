package com.tf.show.doc.anim;

public class CTTLAnimVariantIntegerVal extends DocElement {

    public CTTLAnimVariantIntegerVal(String name) {
        super(name);
    }

    private Integer value;

    public void setValue(Integer integer) {
        this.value = integer;
    }

    public Object getValue() {
        return value;
    }
}
