package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLAnimateBehaviorCalcMode.
 */
public enum STTLAnimateBehaviorCalcMode implements SimpleTypeEnum {
    LINEAR("lin"),
    DISCRETE("discrete"),
    FORMULA("fmla");

    private final String value;

    STTLAnimateBehaviorCalcMode(String value) {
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
    public static STTLAnimateBehaviorCalcMode fromValue(String v) {
        // Only "lin", "discrete" and "fmla" are accepted. Any other value, null or the constant
        // names included, throws.
        for (STTLAnimateBehaviorCalcMode c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
