package com.tf.show.doc.anim;

public class CTSideDirectionTransition extends DocElement {

    public CTSideDirectionTransition(String name) {
        super(name);
    }

    private STTransitionSideDirectionType direction;

    public void getDirection() {
        throw new UnsupportedOperationException("getDirection");
    }

    public void setDirection(STTransitionSideDirectionType sTTransitionSideDirectionType) {
        this.direction = sTTransitionSideDirectionType;
    }
}
