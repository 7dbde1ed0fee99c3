package com.tf.show.doc.anim;

public class CTEightDirectionTransition extends DocElement {

    /** The attribute dir. */
    @Information("com.tf.show.doc.anim.STTransitionEightDirectionType")
    private static final String DIRECTION = "dir";

    public CTEightDirectionTransition(String name) {
        super(name);
    }


    public void getDirection() {
        throw new UnsupportedOperationException("getDirection");
    }

    public void setDirection(STTransitionEightDirectionType sTTransitionEightDirectionType) {
        setAttributeValue(DIRECTION, sTTransitionEightDirectionType);
    }
}
