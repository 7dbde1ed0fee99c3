package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLTimeNodeRestartType.
 */
public enum STTLTimeNodeRestartType implements SimpleTypeEnum {
    NEVER("never"),
    ALWAYS("always"),
    WHEN_NOT_ACTIVE("whenNotActive");

    private final String value;

    STTLTimeNodeRestartType(String value) {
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
    public static STTLTimeNodeRestartType fromValue(String v) {
        for (STTLTimeNodeRestartType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
