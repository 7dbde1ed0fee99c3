package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TransitionCornerDirectionType.
 */
public enum STTransitionCornerDirectionType implements SimpleTypeEnum {
    /**
     * The file words are two-letter abbreviations (RIGHT_UP is "ru"). The constant names never
     * match them, so parse with fromValue, not valueOf.
     */
    RIGHT_UP("ru"),
    LEFT_DOWN("ld"),
    RIGHT_DOWN("rd"),
    LEFT_UP("lu");

    private final String value;

    STTransitionCornerDirectionType(String value) {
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
    public static STTransitionCornerDirectionType fromValue(String v) {
        for (STTransitionCornerDirectionType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
