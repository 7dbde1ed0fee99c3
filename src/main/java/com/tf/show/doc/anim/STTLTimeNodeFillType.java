package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLTimeNodeFillType.
 */
public enum STTLTimeNodeFillType implements SimpleTypeEnum {
    HOLD("hold"),
    REMOVE("remove"),
    FREEZE("freeze"),
    TRANSITION("transition");

    private final String value;

    STTLTimeNodeFillType(String value) {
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
    public static STTLTimeNodeFillType fromValue(String v) {
        // ordinal() and values() follow declaration order, so reordering constants changes those,
        // but lookup is by string and ignores order.
        for (STTLTimeNodeFillType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
