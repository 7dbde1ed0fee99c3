package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TransitionCornerDirectionLordedorType.
 */
public enum STTransitionCornerDirectionLordedorType implements SimpleTypeEnum {
    /**
     * These are full words as in the file. STTransitionCornerDirectionType holds the same four
     * corners under two-letter words, so the two enums cannot be swapped by value().
     */
    LEFT_DOWN("leftDown"),
    LEFT_UP("leftUp"),
    RIGHT_DOWN("rightDown"),
    RIGHT_UP("rightUp");

    private final String value;

    STTransitionCornerDirectionLordedorType(String value) {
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
    public static STTransitionCornerDirectionLordedorType fromValue(String v) {
        for (STTransitionCornerDirectionLordedorType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
