/*
 * Represents a split transition with two independent attributes: an in-or-out direction under
 * "dir" and an STDirection orientation under "orient". Each getter checks its own type and returns
 * null otherwise, so setting one never changes what the other reads.
 */
package com.tf.show.doc.anim;

public class CTSplitTransition extends DocElement {

    /** The attribute dir. */
    @Information("com.tf.show.doc.anim.STTransitionInOutDirectionType")
    private static final String DIRECTION = "dir";

    /** The attribute orient. */
    @Information("com.tf.show.doc.anim.STDirection")
    private static final String ORIENTATION = "orient";

    public CTSplitTransition(String name) {
        super(name);
    }

    /**
     * Reads "orient", not "dir". The two keys hold values of different types.
     */
    public STDirection getOrientation() {
        Object value = getAttributeValue(ORIENTATION);
        return value instanceof STDirection ? (STDirection) value : null;
    }

    public STTransitionInOutDirectionType getDirection() {
        Object value = getAttributeValue(DIRECTION);
        return value instanceof STTransitionInOutDirectionType ? (STTransitionInOutDirectionType) value : null;
    }


    public void setDirection(STTransitionInOutDirectionType sTTransitionInOutDirectionType) {
        setAttributeValue(DIRECTION, sTTransitionInOutDirectionType);
    }

    public void setOrientation(STDirection sTDirection) {
        setAttributeValue(ORIENTATION, sTDirection);
    }
}
