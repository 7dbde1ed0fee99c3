/*
 * Wraps one String value in the "val" attribute. getValue casts directly, so a non-String stored
 * there throws ClassCastException.
 */
package com.tf.show.doc.anim;

public class CTTLAnimVariantStringVal extends DocElement {

    /** The attribute val. */
    @Information("java.lang.String")
    private static final String VALUE = "val";

    public CTTLAnimVariantStringVal(String name) {
        super(name);
    }


    public void setValue(String text) {
        setAttributeValue(VALUE, text);
    }

    public String getValue() {
        return (String) getAttributeValue(VALUE);
    }
}
