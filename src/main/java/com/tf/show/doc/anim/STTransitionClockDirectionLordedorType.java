package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TransitionClockDirectionLordedorType.
 */
public enum STTransitionClockDirectionLordedorType implements SimpleTypeEnum {
    /**
     * This is the only value of the type. fromValue accepts nothing but the exact word "clockwise"
     * and throws for anything else, null included.
     */
    CLOCKWISE("clockwise");

    private final String value;

    STTransitionClockDirectionLordedorType(String value) {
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
    public static STTransitionClockDirectionLordedorType fromValue(String v) {
        for (STTransitionClockDirectionLordedorType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
