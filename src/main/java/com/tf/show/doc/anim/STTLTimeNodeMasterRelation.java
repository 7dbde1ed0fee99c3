package com.tf.show.doc.anim;

public enum STTLTimeNodeMasterRelation implements SimpleTypeEnum {
    NEXT_CLICK("nextClick"),
    SAME_CLICK("sameClick");

    private final String value;

    STTLTimeNodeMasterRelation(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
