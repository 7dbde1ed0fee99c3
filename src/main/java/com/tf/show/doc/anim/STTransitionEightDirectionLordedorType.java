package com.tf.show.doc.anim;

public enum STTransitionEightDirectionLordedorType implements SimpleTypeEnum {
    LEFT("left"),
    RIGHT("right"),
    DOWN("down"),
    UP("up"),
    LEFT_DOWN("leftDown"),
    LEFT_UP("leftUp"),
    RIGHT_DOWN("rightDown"),
    RIGHT_UP("rightUp");

    private final String value;

    STTransitionEightDirectionLordedorType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
