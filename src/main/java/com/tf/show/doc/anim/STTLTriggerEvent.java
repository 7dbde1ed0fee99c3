package com.tf.show.doc.anim;

public enum STTLTriggerEvent implements SimpleTypeEnum {
    ;

    private final String value;

    STTLTriggerEvent(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
