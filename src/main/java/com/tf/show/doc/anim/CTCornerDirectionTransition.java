/*
 * A transition element that keeps its corner direction as an enum value in the "dir" attribute,
 * which is read and written through the DocElement attribute store.
 */
package com.tf.show.doc.anim;

public class CTCornerDirectionTransition extends DocElement {

    /** The attribute dir. */
    @Information("com.tf.show.doc.anim.STTransitionCornerDirectionType")
    private static final String DIRECTION = "dir";

    public CTCornerDirectionTransition(String name) {
        super(name);
    }


    /**
     * Yields null when "dir" is unset or holds a value of any other type, since the instanceof
     * test fails for both.
     */
    public STTransitionCornerDirectionType getDirection() {
        Object value = getAttributeValue(DIRECTION);
        return value instanceof STTransitionCornerDirectionType ? (STTransitionCornerDirectionType) value : null;
    }

    public void setDirection(STTransitionCornerDirectionType sTTransitionCornerDirectionType) {
        setAttributeValue(DIRECTION, sTTransitionCornerDirectionType);
    }
}
