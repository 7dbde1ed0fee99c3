package com.tf.show.doc.anim;

public enum STTransitionCornerDirectionLordedorType implements SimpleTypeEnum {
    LEFT_DOWN("leftDown"),
    LEFT_UP("leftUp"),
    RIGHT_DOWN("rightDown"),
    RIGHT_UP("rightUp");

    private final String value;

    STTransitionCornerDirectionLordedorType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
