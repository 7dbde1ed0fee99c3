package com.tf.show.doc.anim;

public class CTEightDirectionTransition extends DocElement {

    public CTEightDirectionTransition(String name) {
        super(name);
    }

    private STTransitionEightDirectionType direction;

    public void getDirection() {
        throw new UnsupportedOperationException("getDirection");
    }

    public void setDirection(STTransitionEightDirectionType sTTransitionEightDirectionType) {
        this.direction = sTTransitionEightDirectionType;
    }
}
