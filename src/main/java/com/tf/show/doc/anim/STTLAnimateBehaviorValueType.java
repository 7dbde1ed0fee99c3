package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLAnimateBehaviorValueType.
 */
public enum STTLAnimateBehaviorValueType implements SimpleTypeEnum {
    NUMBER("num"),
    STRING("str"),
    COLOR("clr");

    private final String value;

    STTLAnimateBehaviorValueType(String value) {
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
    public static STTLAnimateBehaviorValueType fromValue(String v) {
        // Only the exact strings "num", "str" and "clr" are accepted. A value with surrounding
        // spaces, null or other casing throws IllegalArgumentException.
        for (STTLAnimateBehaviorValueType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
