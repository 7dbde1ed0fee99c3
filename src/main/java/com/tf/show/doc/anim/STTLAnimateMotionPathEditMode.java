package com.tf.show.doc.anim;

public enum STTLAnimateMotionPathEditMode implements SimpleTypeEnum {
    RELATIVE("relative");

    private final String value;

    STTLAnimateMotionPathEditMode(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
