/*
 * Wraps one Integer value in the "val" attribute. getValue casts directly, so a non-Integer stored
 * there throws ClassCastException.
 */
package com.tf.show.doc.anim;

public class CTTLAnimVariantIntegerVal extends DocElement {

    /** The attribute val. */
    @Information("java.lang.Integer")
    private static final String VALUE = "val";

    public CTTLAnimVariantIntegerVal(String name) {
        super(name);
    }


    public void setValue(Integer integer) {
        setAttributeValue(VALUE, integer);
    }

    public Integer getValue() {
        return (Integer) getAttributeValue(VALUE);
    }
}
