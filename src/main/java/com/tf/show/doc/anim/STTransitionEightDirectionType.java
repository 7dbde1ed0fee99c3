package com.tf.show.doc.anim;

public enum STTransitionEightDirectionType implements SimpleTypeEnum {
    ;

    private final String value;

    STTransitionEightDirectionType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
