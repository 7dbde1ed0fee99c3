package com.tf.show.doc.anim;

public enum STTLAnimateColorDirection implements SimpleTypeEnum {
    ;

    private final String value;

    STTLAnimateColorDirection(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
