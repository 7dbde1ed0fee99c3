/*
 * Represents a transition whose side direction is stored under "dir" as an
 * STTransitionSideDirectionType. getDirection tests the type with instanceof and yields null for
 * any other stored value, including null.
 */
package com.tf.show.doc.anim;

public class CTSideDirectionTransition extends DocElement {

    /** The attribute dir. */
    @Information("com.tf.show.doc.anim.STTransitionSideDirectionType")
    private static final String DIRECTION = "dir";

    public CTSideDirectionTransition(String name) {
        super(name);
    }


    public STTransitionSideDirectionType getDirection() {
        Object value = getAttributeValue(DIRECTION);
        return value instanceof STTransitionSideDirectionType ? (STTransitionSideDirectionType) value : null;
    }

    public void setDirection(STTransitionSideDirectionType sTTransitionSideDirectionType) {
        setAttributeValue(DIRECTION, sTTransitionSideDirectionType);
    }
}
