/*
 * Holds a time node id as the Long attribute val. The long overload boxes its argument to a Long,
 * so the unchecked cast in getValue holds, and setValue(null) removes the attribute.
 */
package com.tf.show.doc.anim;

public class CTTLTriggerTimeNodeID extends DocElement {

    /** The attribute val. */
    @Information("java.lang.Long")
    private static final String VALUE = "val";

    public CTTLTriggerTimeNodeID(String name) {
        super(name);
    }


    public void setValue(long value) {
        setAttributeValue(VALUE, value);
    }

    public Long getValue() {
        return (Long) getAttributeValue(VALUE);
    }

    public void setValue(Long value) {
        setAttributeValue(VALUE, value);
    }
}
