package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TransitionEightDirectionLordedorType.
 */
public enum STTransitionEightDirectionLordedorType implements SimpleTypeEnum {
    /**
     * The four sides come first, then the four corners. values() and ordinal() follow this
     * declaration order, so reordering changes any code that relies on them.
     */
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

    /**
     * Returns the constant written as the value in the file.
     *
     * @throws IllegalArgumentException for an unknown value
     */
    public static STTransitionEightDirectionLordedorType fromValue(String v) {
        for (STTransitionEightDirectionLordedorType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
