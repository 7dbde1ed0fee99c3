package com.tf.show.doc.anim;

public enum STTransitionClockDirectionLordedorType implements SimpleTypeEnum {
    CLOCKWISE("clockwise");

    private final String value;

    STTransitionClockDirectionLordedorType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
