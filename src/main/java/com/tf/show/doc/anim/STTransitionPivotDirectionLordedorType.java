package com.tf.show.doc.anim;

public enum STTransitionPivotDirectionLordedorType implements SimpleTypeEnum {
    ;

    private final String value;

    STTransitionPivotDirectionLordedorType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
