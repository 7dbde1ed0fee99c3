package com.tf.show.doc.anim;

public class CTOptionalBlackTransition extends DocElement {

    public CTOptionalBlackTransition(String name) {
        super(name);
    }

    private Boolean throughBlack;

    public void setThroughBlack(boolean flag) {
        this.throughBlack = (Boolean) flag;
    }

    public Boolean getThroughBlack() {
        return throughBlack;
    }
}
