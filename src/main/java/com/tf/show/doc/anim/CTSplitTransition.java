package com.tf.show.doc.anim;

public class CTSplitTransition extends DocElement {

    public CTSplitTransition(String name) {
        super(name);
    }

    public void getOrientation() {
        throw new UnsupportedOperationException("getOrientation");
    }

    public void getDirection() {
        throw new UnsupportedOperationException("getDirection");
    }

    private STTransitionInOutDirectionType direction;
    private STDirection orientation;

    public void setDirection(STTransitionInOutDirectionType sTTransitionInOutDirectionType) {
        this.direction = sTTransitionInOutDirectionType;
    }

    public void setOrientation(STDirection sTDirection) {
        this.orientation = sTDirection;
    }
}
