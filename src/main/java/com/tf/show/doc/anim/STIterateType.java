package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type IterateType.
 */
public enum STIterateType implements SimpleTypeEnum {
    ELEMENT("el"),
    WORD("wd"),
    LETTER("lt");

    private final String value;

    STIterateType(String value) {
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
    public static STIterateType fromValue(String v) {
        // Lookup is by file string, not constant name: fromValue("wd") gives WORD and
        // fromValue("WORD") throws. Null also throws.
        for (STIterateType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
