package com.tf.show.doc.anim;

public class CTNoneLordedorTransition extends DocElement {

    public CTNoneLordedorTransition(String name) {
        super(name);
    }

    private int directionFromInt;
    private String type;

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
