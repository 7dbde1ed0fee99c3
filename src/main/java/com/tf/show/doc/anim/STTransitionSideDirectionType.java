package com.tf.show.doc.anim;

public enum STTransitionSideDirectionType implements SimpleTypeEnum {
    ;

    private final String value;

    STTransitionSideDirectionType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
