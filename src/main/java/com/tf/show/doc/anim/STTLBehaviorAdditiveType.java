package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLBehaviorAdditiveType.
 */
public enum STTLBehaviorAdditiveType implements SimpleTypeEnum {
    BASE("base"),
    SUM("sum"),
    REPLACE("repl"),
    MULTIPLY("mult"),
    NONE("none");

    private final String value;

    STTLBehaviorAdditiveType(String value) {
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
    public static STTLBehaviorAdditiveType fromValue(String v) {
        // The file strings are abbreviated: fromValue("repl") returns REPLACE and
        // fromValue("mult") MULTIPLY, while the full words throw IllegalArgumentException.
        for (STTLBehaviorAdditiveType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
