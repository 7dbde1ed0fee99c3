package com.tf.show.doc.anim;

public enum STTLAnimateEffectTransition implements SimpleTypeEnum {
    ;

    private final String value;

    STTLAnimateEffectTransition(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
