package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLAnimateColorSpace.
 */
public enum STTLAnimateColorSpace implements SimpleTypeEnum {
    HSL("hsl"),
    RGB("rgb");

    private final String value;

    STTLAnimateColorSpace(String value) {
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
    public static STTLAnimateColorSpace fromValue(String v) {
        // The file strings are the constant names in lower case, but lookup uses the string field,
        // so fromValue("HSL") throws.
        for (STTLAnimateColorSpace c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
