package com.tf.show.doc.anim;

public enum STTLAnimateColorSpace implements SimpleTypeEnum {
    HSL("hsl"),
    RGB("rgb");

    private final String value;

    STTLAnimateColorSpace(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
