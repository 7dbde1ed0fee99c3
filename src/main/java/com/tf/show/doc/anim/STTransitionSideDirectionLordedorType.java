package com.tf.show.doc.anim;

public enum STTransitionSideDirectionLordedorType implements SimpleTypeEnum {
    ;

    private final String value;

    STTransitionSideDirectionLordedorType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
