/*
 * Represents a transition with one Boolean attribute, "thruBlk", which can be set through a
 * primitive or a wrapper overload.
 */
package com.tf.show.doc.anim;

public class CTOptionalBlackTransition extends DocElement {

    /** The attribute thruBlk. */
    @Information("java.lang.Boolean")
    private static final String THROUGH_BLACK = "thruBlk";

    public CTOptionalBlackTransition(String name) {
        super(name);
    }


    /**
     * Autoboxes, so both overloads store a Boolean that getThroughBlack returns. Only the wrapper
     * overload lets null be passed.
     */
    public void setThroughBlack(boolean flag) {
        setAttributeValue(THROUGH_BLACK, flag);
    }

    public Boolean getThroughBlack() {
        Object value = getAttributeValue(THROUGH_BLACK);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public void setThroughBlack(Boolean value) {
        setAttributeValue(THROUGH_BLACK, value);
    }
}
