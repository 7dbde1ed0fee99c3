package com.tf.show.doc.anim;

/**
 * The time between the iterations of an effect, as a share of the effect's length (p:tmPct).
 */
public class CTTLIterateIntervalPercentage extends DocElement {

    /** The attribute val. */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String VALUE = "val";

    public CTTLIterateIntervalPercentage(String name) {
        super(name);
    }

    public void setValue(AnimPercentage value) {
        setAttributeValue(VALUE, value);
    }

    /**
     * Null when val is absent or holds a type other than AnimPercentage.
     */
    public AnimPercentage getValue() {
        Object value = getAttributeValue(VALUE);
        return value instanceof AnimPercentage ? (AnimPercentage) value : null;
    }
}
