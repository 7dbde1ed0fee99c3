package com.tf.show.doc.anim;

public enum STTLTimeNodePresetClassType implements SimpleTypeEnum {
    ;

    private final String value;

    STTLTimeNodePresetClassType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
