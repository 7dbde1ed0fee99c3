package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLTimeNodeMasterRelation.
 */
public enum STTLTimeNodeMasterRelation implements SimpleTypeEnum {
    NEXT_CLICK("nextClick"),
    SAME_CLICK("sameClick"),
    LAST_CLICK("lastClick");

    private final String value;

    STTLTimeNodeMasterRelation(String value) {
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
    public static STTLTimeNodeMasterRelation fromValue(String v) {
        // The file strings are camel case: "nextClick" matches NEXT_CLICK, while "nextclick" or
        // "NEXT_CLICK" throw IllegalArgumentException. Null throws too.
        for (STTLTimeNodeMasterRelation c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
