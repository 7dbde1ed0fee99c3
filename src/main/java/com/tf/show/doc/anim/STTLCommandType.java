package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLCommandType.
 */
public enum STTLCommandType implements SimpleTypeEnum {
    EVENT("evt"),
    CALL("call"),
    VERB("verb");

    private final String value;

    STTLCommandType(String value) {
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
    public static STTLCommandType fromValue(String v) {
        // VERB here is separate from STTLTimeNodePresetClassType.VERB, though both are written
        // "verb"; the enum used decides which is returned.
        for (STTLCommandType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
