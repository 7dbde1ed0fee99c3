package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TransitionPivotDirectionLordedorType.
 */
public enum STTransitionPivotDirectionLordedorType implements SimpleTypeEnum {
    /**
     * Unlike the other direction types, these file words are all lower case with no separators. A
     * camel-case word such as "pivotLeftDownIn" is rejected by fromValue.
     */
    PIVOTLEFTDOWNIN("pivotleftdownin"),
    PIVOTLEFTDOWNOUT("pivotleftdownout"),
    PIVOTLEFTUPIN("pivotleftupin"),
    PIVOTLEFTUPOUT("pivotleftupout"),
    PIVOTRIGHTDOWNIN("pivotrightdownin"),
    PIVOTRIGHTDOWNOUT("pivotrightdownout"),
    PIVOTRIGHTUPIN("pivotrightupin"),
    PIVOTRIGHTUPOUT("pivotrightupout");

    private final String value;

    STTransitionPivotDirectionLordedorType(String value) {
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
    public static STTransitionPivotDirectionLordedorType fromValue(String v) {
        for (STTransitionPivotDirectionLordedorType c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
