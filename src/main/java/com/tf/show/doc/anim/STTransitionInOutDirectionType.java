package com.tf.show.doc.anim;

public enum STTransitionInOutDirectionType implements SimpleTypeEnum {
    IN("in");

    private final String value;

    STTransitionInOutDirectionType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
