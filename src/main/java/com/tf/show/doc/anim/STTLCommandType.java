package com.tf.show.doc.anim;

public enum STTLCommandType implements SimpleTypeEnum {
    EVENT("event"),
    CALL("call"),
    VERB("verb");

    private final String value;

    STTLCommandType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
