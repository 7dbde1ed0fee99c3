package com.tf.show.doc.anim;

public enum STTransitionEightDirectionLordedorType implements SimpleTypeEnum {
    ;

    private final String value;

    STTransitionEightDirectionLordedorType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
