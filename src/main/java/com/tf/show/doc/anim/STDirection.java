package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type Direction.
 */
public enum STDirection implements SimpleTypeEnum {
    VERTICAL("vert"),
    HORIZONTAL("horz");

    private final String value;

    STDirection(String value) {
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
    public static STDirection fromValue(String v) {
        // Matches the file string exactly and case-sensitively: "vert" works, but "VERTICAL" or
        // "Vert" throw, and so does null.
        for (STDirection c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
