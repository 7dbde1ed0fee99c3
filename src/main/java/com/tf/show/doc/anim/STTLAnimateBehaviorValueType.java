package com.tf.show.doc.anim;

public enum STTLAnimateBehaviorValueType implements SimpleTypeEnum {
    NUMBER("number"),
    STRING("string"),
    COLOR("color");

    private final String value;

    STTLAnimateBehaviorValueType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
