package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TransitionNoneLordedorType.
 */
public enum STTransitionNoneLordedorType implements SimpleTypeEnum {
    /**
     * This is a single-valued type. fromValue returns NONE only for the exact word "none" and
     * throws for anything else.
     */
    NONE("none");

    private final String value;

    STTransitionNoneLordedorType(String value) {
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
    public static STTransitionNoneLordedorType fromValue(String v) {
        for (STTransitionNoneLordedorType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
