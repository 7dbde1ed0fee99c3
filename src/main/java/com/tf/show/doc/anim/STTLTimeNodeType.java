package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLTimeNodeType.
 */
public enum STTLTimeNodeType implements SimpleTypeEnum {
    TIMING_ROOT("tmRoot"),
    MAIN_SEQUENCE("mainSeq"),
    CLICK_EFFECT("clickEffect"),
    WITH_EFFECT("withEffect"),
    AFTER_EFFECT("afterEffect"),
    INTERACTIVE_SEQUENCE("interactiveSeq"),
    CLICK_PARAGRAPH("clickPar"),
    WITH_GROUP("withGroup"),
    AFTER_GROUP("afterGroup");

    private final String value;

    STTLTimeNodeType(String value) {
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
    public static STTLTimeNodeType fromValue(String v) {
        // The strings are camel case and some abbreviate: "tmRoot" gives TIMING_ROOT, "mainSeq"
        // MAIN_SEQUENCE and "clickPar" CLICK_PARAGRAPH. Other strings, other casing or null throw
        // IllegalArgumentException.
        for (STTLTimeNodeType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
