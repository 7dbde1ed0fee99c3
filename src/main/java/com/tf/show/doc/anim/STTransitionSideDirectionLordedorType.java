package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TransitionSideDirectionLordedorType.
 */
public enum STTransitionSideDirectionLordedorType implements SimpleTypeEnum {
    /**
     * These are full words. The same four sides appear in STTransitionSideDirectionType as single
     * letters, so convert through the constants, not through value().
     */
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

    /**
     * Returns the constant written as the value in the file.
     *
     * @throws IllegalArgumentException for an unknown value
     */
    public static STTransitionSideDirectionLordedorType fromValue(String v) {
        for (STTransitionSideDirectionLordedorType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
