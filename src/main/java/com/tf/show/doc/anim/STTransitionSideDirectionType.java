package com.tf.show.doc.anim;

public enum STTransitionSideDirectionType implements SimpleTypeEnum {
    UP("up"),
    RIGHT("right"),
    DOWN("down"),
    LEFT("left");

    private final String value;

    STTransitionSideDirectionType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
