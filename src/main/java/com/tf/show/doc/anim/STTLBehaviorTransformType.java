package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLBehaviorTransformType.
 */
public enum STTLBehaviorTransformType implements SimpleTypeEnum {
    POINT("pt"),
    IMAGE("img");

    private final String value;

    STTLBehaviorTransformType(String value) {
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
    public static STTLBehaviorTransformType fromValue(String v) {
        // fromValue("pt") gives POINT and fromValue("img") gives IMAGE. Matching is exact, so null
        // or other casing throws.
        for (STTLBehaviorTransformType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
