package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLAnimateMotionPathEditMode.
 */
public enum STTLAnimateMotionPathEditMode implements SimpleTypeEnum {
    RELATIVE("relative"),
    FIXED("fixed");

    private final String value;

    STTLAnimateMotionPathEditMode(String value) {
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
    public static STTLAnimateMotionPathEditMode fromValue(String v) {
        // Callers reading an optional attribute must check for absence first, since a null value
        // throws instead of returning null.
        for (STTLAnimateMotionPathEditMode c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
