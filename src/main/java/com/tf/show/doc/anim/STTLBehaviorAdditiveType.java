package com.tf.show.doc.anim;

public enum STTLBehaviorAdditiveType implements SimpleTypeEnum {
    BASE("base"),
    SUM("sum"),
    REPLACE("replace"),
    MULTIPLY("multiply"),
    NONE("none");

    private final String value;

    STTLBehaviorAdditiveType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
