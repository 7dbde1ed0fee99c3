package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TransitionSideDirectionType.
 */
public enum STTransitionSideDirectionType implements SimpleTypeEnum {
    /**
     * The file words are single letters. The declaration order differs from
     * STTransitionSideDirectionLordedorType (UP first here, LEFT first there), so their ordinals
     * do not correspond.
     */
    UP("u"),
    RIGHT("r"),
    DOWN("d"),
    LEFT("l");

    private final String value;

    STTransitionSideDirectionType(String value) {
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
    public static STTransitionSideDirectionType fromValue(String v) {
        for (STTransitionSideDirectionType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
