/*
 * Wraps one Boolean value in the "val" attribute. getValue casts directly, so a non-Boolean stored
 * there throws ClassCastException.
 */
package com.tf.show.doc.anim;

public class CTTLAnimVariantBooleanVal extends DocElement {

    /** The attribute val. */
    @Information("java.lang.Boolean")
    private static final String VALUE = "val";

    public CTTLAnimVariantBooleanVal(String name) {
        super(name);
    }


    public void setValue(Boolean value) {
        setAttributeValue(VALUE, value);
    }

    public Boolean getValue() {
        return (Boolean) getAttributeValue(VALUE);
    }
}
