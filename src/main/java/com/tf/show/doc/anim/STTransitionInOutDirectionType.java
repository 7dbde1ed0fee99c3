package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TransitionInOutDirectionType.
 */
public enum STTransitionInOutDirectionType implements SimpleTypeEnum {
    IN("in"),
    OUT("out");

    private final String value;

    STTransitionInOutDirectionType(String value) {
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
    public static STTransitionInOutDirectionType fromValue(String v) {
        // The match is exact and case-sensitive against "in" or "out". Any other word, including
        // null, throws IllegalArgumentException.
        for (STTransitionInOutDirectionType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
