package com.tf.show.doc.anim;

public enum STTLTimeNodeFillType implements SimpleTypeEnum {
    HOLD("hold"),
    REMOVE("remove"),
    FREEZE("freeze"),
    TRANSITION("transition");

    private final String value;

    STTLTimeNodeFillType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
