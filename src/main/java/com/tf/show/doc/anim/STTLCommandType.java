package com.tf.show.doc.anim;

public enum STTLCommandType implements SimpleTypeEnum {
    ;

    private final String value;

    STTLCommandType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
