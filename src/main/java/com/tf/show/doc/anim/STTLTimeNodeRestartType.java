package com.tf.show.doc.anim;

public enum STTLTimeNodeRestartType implements SimpleTypeEnum {
    ;

    private final String value;

    STTLTimeNodeRestartType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
