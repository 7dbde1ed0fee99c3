package com.tf.show.doc.anim;

public class CTCornerDirectionTransition extends DocElement {

    public CTCornerDirectionTransition(String name) {
        super(name);
    }

    private STTransitionCornerDirectionType direction;

    public void getDirection() {
        throw new UnsupportedOperationException("getDirection");
    }

    public void setDirection(STTransitionCornerDirectionType sTTransitionCornerDirectionType) {
        this.direction = sTTransitionCornerDirectionType;
    }
}
