package com.tf.show.doc.anim;

public enum STTLAnimateEffectTransition implements SimpleTypeEnum {
    IN("in"),
    OUT("out"),
    NONE("none");

    private final String value;

    STTLAnimateEffectTransition(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
