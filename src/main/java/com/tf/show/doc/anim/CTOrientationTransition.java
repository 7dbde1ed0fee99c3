/*
 * Represents a transition with one STDirection attribute under "dir". getDirection returns null
 * when the stored value is null or of another type.
 */
package com.tf.show.doc.anim;

public class CTOrientationTransition extends DocElement {

    /** The attribute dir. */
    @Information("com.tf.show.doc.anim.STDirection")
    private static final String DIRECTION = "dir";

    public CTOrientationTransition(String name) {
        super(name);
    }


    public STDirection getDirection() {
        Object value = getAttributeValue(DIRECTION);
        return value instanceof STDirection ? (STDirection) value : null;
    }

    public void setDirection(STDirection sTDirection) {
        setAttributeValue(DIRECTION, sTDirection);
    }
}
