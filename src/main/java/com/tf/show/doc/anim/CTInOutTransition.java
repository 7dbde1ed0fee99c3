package com.tf.show.doc.anim;

public class CTInOutTransition extends DocElement {

    /** The attribute dir. */
    @Information("com.tf.show.doc.anim.STTransitionInOutDirectionType")
    private static final String DIRECTION = "dir";

    public CTInOutTransition(String name) {
        super(name);
    }

    public void getDirection() {
        throw new UnsupportedOperationException("getDirection");
    }


    public void setDirection(STTransitionInOutDirectionType sTTransitionInOutDirectionType) {
        setAttributeValue(DIRECTION, sTTransitionInOutDirectionType);
    }
}
