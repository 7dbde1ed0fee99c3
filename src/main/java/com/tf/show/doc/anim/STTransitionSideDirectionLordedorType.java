package com.tf.show.doc.anim;

public enum STTransitionSideDirectionLordedorType implements SimpleTypeEnum {
    LEFT("left"),
    RIGHT("right"),
    DOWN("down"),
    UP("up");

    private final String value;

    STTransitionSideDirectionLordedorType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
