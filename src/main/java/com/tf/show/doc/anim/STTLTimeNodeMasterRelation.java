package com.tf.show.doc.anim;

public enum STTLTimeNodeMasterRelation implements SimpleTypeEnum {
    ;

    private final String value;

    STTLTimeNodeMasterRelation(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
