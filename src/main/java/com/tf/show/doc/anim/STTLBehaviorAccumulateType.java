package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLBehaviorAccumulateType.
 */
public enum STTLBehaviorAccumulateType implements SimpleTypeEnum {
    NONE("none"),
    ALWAYS("always");

    private final String value;

    STTLBehaviorAccumulateType(String value) {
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
    public static STTLBehaviorAccumulateType fromValue(String v) {
        // Other enums also use the string "none", but each fromValue knows only its own constants.
        for (STTLBehaviorAccumulateType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
