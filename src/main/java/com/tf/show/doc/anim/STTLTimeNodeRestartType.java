package com.tf.show.doc.anim;

public enum STTLTimeNodeRestartType implements SimpleTypeEnum {
    NEVER("never"),
    ALWAYS("always"),
    WHEN_NOT_ACTIVE("whenNotActive");

    private final String value;

    STTLTimeNodeRestartType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
