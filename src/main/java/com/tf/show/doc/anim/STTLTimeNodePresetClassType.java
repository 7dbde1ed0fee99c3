package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLTimeNodePresetClassType.
 */
public enum STTLTimeNodePresetClassType implements SimpleTypeEnum {
    ENTRANCE("entr"),
    EXIT("exit"),
    EMPHASIS("emph"),
    PATH("path"),
    VERB("verb"),
    MEDIA_CALL("mediacall");

    private final String value;

    STTLTimeNodePresetClassType(String value) {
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
    public static STTLTimeNodePresetClassType fromValue(String v) {
        // MEDIA_CALL is written "mediacall", all lower case, so "mediaCall" throws. VERB shares
        // its string with STTLCommandType.VERB.
        for (STTLTimeNodePresetClassType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
