package com.tf.show.doc.anim;

public enum STTLBehaviorAdditiveType implements SimpleTypeEnum {
    ;

    private final String value;

    STTLBehaviorAdditiveType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
