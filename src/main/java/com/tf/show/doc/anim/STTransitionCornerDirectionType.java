package com.tf.show.doc.anim;

public enum STTransitionCornerDirectionType implements SimpleTypeEnum {
    RIGHT_UP("rightUp"),
    LEFT_DOWN("leftDown"),
    RIGHT_DOWN("rightDown"),
    LEFT_UP("leftUp");

    private final String value;

    STTransitionCornerDirectionType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
