package com.tf.show.doc.anim;

public enum STTLAnimateBehaviorCalcMode implements SimpleTypeEnum {
    LINEAR("linear"),
    DISCRETE("discrete"),
    FORMULA("formula");

    private final String value;

    STTLAnimateBehaviorCalcMode(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
