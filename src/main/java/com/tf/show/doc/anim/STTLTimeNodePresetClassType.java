package com.tf.show.doc.anim;

public enum STTLTimeNodePresetClassType implements SimpleTypeEnum {
    ENTRANCE("entrance"),
    EXIT("exit"),
    EMPHASIS("emphasis"),
    PATH("path"),
    VERB("verb"),
    MEDIA_CALL("mediaCall");

    private final String value;

    STTLTimeNodePresetClassType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
