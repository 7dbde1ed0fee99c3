package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TransitionSpeed.
 */
public enum STTransitionSpeed implements SimpleTypeEnum {
    SLOW("slow"),
    /**
     * The file word is abbreviated ("med"), so fromValue("medium") throws. Only exact words match.
     */
    MEDIUM("med"),
    FAST("fast");

    private final String value;

    STTransitionSpeed(String value) {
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
    public static STTransitionSpeed fromValue(String v) {
        for (STTransitionSpeed c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
