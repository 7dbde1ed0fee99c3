package com.tf.show.doc.anim;

public enum STTransitionCornerDirectionLordedorType implements SimpleTypeEnum {
    ;

    private final String value;

    STTransitionCornerDirectionLordedorType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
