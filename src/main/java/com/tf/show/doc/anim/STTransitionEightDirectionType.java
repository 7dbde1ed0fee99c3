package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TransitionEightDirectionType.
 */
public enum STTransitionEightDirectionType implements SimpleTypeEnum {
    /**
     * These are the abbreviated words also used by the side and corner direction types. LEFT is
     * declared last, so values() is not in sides-then-corners order.
     */
    UP("u"),
    RIGHT("r"),
    DOWN("d"),
    LEFT_UP("lu"),
    RIGHT_UP("ru"),
    LEFT_DOWN("ld"),
    RIGHT_DOWN("rd"),
    LEFT("l");

    private final String value;

    STTransitionEightDirectionType(String value) {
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
    public static STTransitionEightDirectionType fromValue(String v) {
        for (STTransitionEightDirectionType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
