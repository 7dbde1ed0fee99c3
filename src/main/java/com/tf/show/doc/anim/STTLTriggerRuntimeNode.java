package com.tf.show.doc.anim;

public enum STTLTriggerRuntimeNode implements SimpleTypeEnum {
    ;

    private final String value;

    STTLTriggerRuntimeNode(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
