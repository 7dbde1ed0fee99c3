package com.tf.show.doc.anim;

public class CTInOutTransition extends DocElement {

    public CTInOutTransition(String name) {
        super(name);
    }

    public void getDirection() {
        throw new UnsupportedOperationException("getDirection");
    }

    private STTransitionInOutDirectionType direction;

    public void setDirection(STTransitionInOutDirectionType sTTransitionInOutDirectionType) {
        this.direction = sTTransitionInOutDirectionType;
    }
}
