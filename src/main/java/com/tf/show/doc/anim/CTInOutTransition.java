/*
 * Represents a transition with a single in-or-out direction stored under the XML attribute "dir".
 * getDirection returns null unless the stored value is an STTransitionInOutDirectionType.
 */
package com.tf.show.doc.anim;

public class CTInOutTransition extends DocElement {

    /** The attribute dir. */
    @Information("com.tf.show.doc.anim.STTransitionInOutDirectionType")
    private static final String DIRECTION = "dir";

    public CTInOutTransition(String name) {
        super(name);
    }

    public STTransitionInOutDirectionType getDirection() {
        Object value = getAttributeValue(DIRECTION);
        return value instanceof STTransitionInOutDirectionType ? (STTransitionInOutDirectionType) value : null;
    }


    public void setDirection(STTransitionInOutDirectionType sTTransitionInOutDirectionType) {
        setAttributeValue(DIRECTION, sTTransitionInOutDirectionType);
    }
}
