package com.tf.show.doc.anim;

public class CTEightDirectionLordedorTransition extends DocElement {

    public CTEightDirectionLordedorTransition(String name) {
        super(name);
    }

    private int directionFromInt;
    private String type;

    public void getDirection() {
        throw new UnsupportedOperationException("getDirection");
    }

    public static DocElement create() {
        throw new UnsupportedOperationException("create");
    }

    public void setDirectionFromInt(int index) {
        this.directionFromInt = index;
    }

    public void setType(String text) {
        this.type = text;
    }
}
