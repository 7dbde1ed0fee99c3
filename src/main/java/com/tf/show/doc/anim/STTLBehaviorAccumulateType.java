package com.tf.show.doc.anim;

public enum STTLBehaviorAccumulateType implements SimpleTypeEnum {
    NONE("none"),
    ALWAYS("always");

    private final String value;

    STTLBehaviorAccumulateType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
