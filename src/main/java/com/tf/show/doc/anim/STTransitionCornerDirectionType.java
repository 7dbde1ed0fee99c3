package com.tf.show.doc.anim;

public enum STTransitionCornerDirectionType implements SimpleTypeEnum {
    ;

    private final String value;

    STTransitionCornerDirectionType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
