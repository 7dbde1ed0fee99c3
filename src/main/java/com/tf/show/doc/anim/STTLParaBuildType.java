package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLParaBuildType.
 */
public enum STTLParaBuildType implements SimpleTypeEnum {
    PARAGRAPH("p"),
    WHOLE("whole"),
    ALL_AT_ONCE("allAtOnce"),
    CUSTOM("cust");

    private final String value;

    STTLParaBuildType(String value) {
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
    public static STTLParaBuildType fromValue(String v) {
        // PARAGRAPH is written as the single letter "p" and CUSTOM as "cust"; "paragraph" or
        // "custom" throw IllegalArgumentException.
        for (STTLParaBuildType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
