/*
 * Wraps one Float value in the "val" attribute. getValue casts directly, so a non-Float stored
 * there throws ClassCastException.
 */
package com.tf.show.doc.anim;

public class CTTLAnimVariantFloatVal extends DocElement {

    /** The attribute val. */
    @Information("java.lang.Float")
    private static final String VALUE = "val";

    public CTTLAnimVariantFloatVal(String name) {
        super(name);
    }


    public void setValue(Float value) {
        setAttributeValue(VALUE, value);
    }

    public Float getValue() {
        return (Float) getAttributeValue(VALUE);
    }
}
