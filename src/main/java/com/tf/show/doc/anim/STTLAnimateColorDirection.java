package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLAnimateColorDirection.
 */
public enum STTLAnimateColorDirection implements SimpleTypeEnum {
    CLOCKWISE("cw"),
    COUNTER_CLOCKWISE("ccw");

    private final String value;

    STTLAnimateColorDirection(String value) {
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
    public static STTLAnimateColorDirection fromValue(String v) {
        // value() and fromValue are inverses: fromValue(CLOCKWISE.value()) returns CLOCKWISE.
        // Anything else, null included, throws with that value as message.
        for (STTLAnimateColorDirection c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
