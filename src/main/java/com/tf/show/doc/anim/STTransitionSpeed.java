package com.tf.show.doc.anim;

public enum STTransitionSpeed implements SimpleTypeEnum {
    SLOW("slow"),
    MEDIUM("medium"),
    FAST("fast");

    private final String value;

    STTransitionSpeed(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
