package com.tf.show.doc.anim;

public enum STTransitionEightDirectionType implements SimpleTypeEnum {
    UP("up"),
    RIGHT("right"),
    DOWN("down"),
    LEFT_UP("leftUp"),
    RIGHT_UP("rightUp"),
    LEFT_DOWN("leftDown"),
    RIGHT_DOWN("rightDown"),
    LEFT("left");

    private final String value;

    STTransitionEightDirectionType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
