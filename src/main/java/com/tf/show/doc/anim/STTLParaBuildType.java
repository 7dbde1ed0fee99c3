package com.tf.show.doc.anim;

public enum STTLParaBuildType implements SimpleTypeEnum {
    PARAGRAPH("paragraph"),
    WHOLE("whole");

    private final String value;

    STTLParaBuildType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
