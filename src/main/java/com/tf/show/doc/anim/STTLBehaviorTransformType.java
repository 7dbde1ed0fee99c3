package com.tf.show.doc.anim;

public enum STTLBehaviorTransformType implements SimpleTypeEnum {
    POINT("point"),
    IMAGE("image");

    private final String value;

    STTLBehaviorTransformType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
