package com.tf.show.doc.anim;

public class CTOrientationTransition extends DocElement {

    public CTOrientationTransition(String name) {
        super(name);
    }

    private STDirection direction;

    public void getDirection() {
        throw new UnsupportedOperationException("getDirection");
    }

    public void setDirection(STDirection sTDirection) {
        this.direction = sTDirection;
    }
}
