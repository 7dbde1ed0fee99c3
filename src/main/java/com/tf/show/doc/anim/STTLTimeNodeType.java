package com.tf.show.doc.anim;

public enum STTLTimeNodeType implements SimpleTypeEnum {
    ;

    private final String value;

    STTLTimeNodeType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
