package com.tf.show.doc.anim;

public enum STTLTriggerRuntimeNode implements SimpleTypeEnum {
    FIRST("first"),
    LAST("last"),
    ALL("all");

    private final String value;

    STTLTriggerRuntimeNode(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
