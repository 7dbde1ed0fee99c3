package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLAnimateEffectTransition.
 */
public enum STTLAnimateEffectTransition implements SimpleTypeEnum {
    IN("in"),
    OUT("out"),
    NONE("none");

    private final String value;

    STTLAnimateEffectTransition(String value) {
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
    public static STTLAnimateEffectTransition fromValue(String v) {
        // An unknown string is never mapped to NONE. Callers wanting a default must catch the
        // IllegalArgumentException, since null is never returned.
        for (STTLAnimateEffectTransition c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
