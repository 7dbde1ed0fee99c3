package com.tf.show.doc.anim;

public enum STTLNextActionType implements SimpleTypeEnum {
    SEEK("seek"),
    NONE("none");

    private final String value;

    STTLNextActionType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
