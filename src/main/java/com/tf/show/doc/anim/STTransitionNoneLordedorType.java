package com.tf.show.doc.anim;

public enum STTransitionNoneLordedorType implements SimpleTypeEnum {
    NONE("none");

    private final String value;

    STTransitionNoneLordedorType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
