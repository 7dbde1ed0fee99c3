package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLTriggerRuntimeNode.
 */
public enum STTLTriggerRuntimeNode implements SimpleTypeEnum {
    FIRST("first"),
    LAST("last"),
    ALL("all");

    private final String value;

    STTLTriggerRuntimeNode(String value) {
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
    public static STTLTriggerRuntimeNode fromValue(String v) {
        // Only the exact words "first", "last" and "all" match. "First" or null throws rather than
        // falling back to a default.
        for (STTLTriggerRuntimeNode c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
