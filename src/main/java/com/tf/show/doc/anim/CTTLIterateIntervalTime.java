package com.tf.show.doc.anim;

/**
 * The time between the iterations of an effect over letters or words (p:tmAbs).
 */
public class CTTLIterateIntervalTime extends DocElement {

    /** The attribute val. */
    @Information("com.tf.show.doc.anim.AnimTime")
    private static final String TIME = "val";

    public CTTLIterateIntervalTime(String name) {
        super(name);
    }

    public void setTime(AnimTime time) {
        setAttributeValue(TIME, time);
    }

    /**
     * Null when val is absent or not an AnimTime. The key is val even though the accessors are
     * named for time.
     */
    public AnimTime getTime() {
        Object value = getAttributeValue(TIME);
        return value instanceof AnimTime ? (AnimTime) value : null;
    }
}
