package com.tf.show.doc.anim;

public enum STTLAnimateMotionBehaviorOrigin implements SimpleTypeEnum {
    PARENT("parent"),
    LAYOUT("layout");

    private final String value;

    STTLAnimateMotionBehaviorOrigin(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
