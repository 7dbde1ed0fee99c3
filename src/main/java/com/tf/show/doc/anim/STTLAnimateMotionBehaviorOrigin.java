package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLAnimateMotionBehaviorOrigin.
 */
public enum STTLAnimateMotionBehaviorOrigin implements SimpleTypeEnum {
    PARENT("parent"),
    LAYOUT("layout");

    private final String value;

    STTLAnimateMotionBehaviorOrigin(String value) {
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
    public static STTLAnimateMotionBehaviorOrigin fromValue(String v) {
        // The file strings equal the lower-cased constant names, but only they match, so
        // fromValue("PARENT") throws IllegalArgumentException.
        for (STTLAnimateMotionBehaviorOrigin c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
