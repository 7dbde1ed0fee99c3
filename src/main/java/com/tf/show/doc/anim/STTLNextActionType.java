package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLNextActionType.
 */
public enum STTLNextActionType implements SimpleTypeEnum {
    SEEK("seek"),
    NONE("none");

    private final String value;

    STTLNextActionType(String value) {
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
    public static STTLNextActionType fromValue(String v) {
        // Exact, case-sensitive match on the file string. Null or an unknown value throws instead
        // of yielding NONE.
        for (STTLNextActionType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
