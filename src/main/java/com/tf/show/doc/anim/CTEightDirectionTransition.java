/*
 * A transition element that keeps one of eight directions as an enum value in the "dir" attribute,
 * which is read and written through the DocElement attribute store.
 */
package com.tf.show.doc.anim;

public class CTEightDirectionTransition extends DocElement {

    /** The attribute dir. */
    @Information("com.tf.show.doc.anim.STTransitionEightDirectionType")
    private static final String DIRECTION = "dir";

    public CTEightDirectionTransition(String name) {
        super(name);
    }


    /**
     * Yields null when "dir" is unset or holds a value of any other type, since the instanceof
     * test fails for both.
     */
    public STTransitionEightDirectionType getDirection() {
        Object value = getAttributeValue(DIRECTION);
        return value instanceof STTransitionEightDirectionType ? (STTransitionEightDirectionType) value : null;
    }

    public void setDirection(STTransitionEightDirectionType sTTransitionEightDirectionType) {
        setAttributeValue(DIRECTION, sTTransitionEightDirectionType);
    }
}
