package com.tf.show.doc.anim;

public enum STTransitionSpeed implements SimpleTypeEnum {
    ;

    private final String value;

    STTransitionSpeed(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
