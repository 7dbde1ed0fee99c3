package com.tf.cvcalc.doc;

/**
 * A threshold of a color scale, data bar or icon set rule (the file's CFVO): how the value is
 * given (1 a number, 2 the lowest value, 3 the highest value, 4 a percent, 5 a percentile, 7 a
 * formula), the number, and the formula's tokens when there is one.
 */
public final class CFValueObject implements Cloneable {

    /**
     * No type 6 is defined here. type is stored unchecked.
     */
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_MIN = 2;
    public static final int TYPE_MAX = 3;
    public static final int TYPE_PERCENT = 4;
    public static final int TYPE_PERCENTILE = 5;
    public static final int TYPE_FORMULA = 7;

    public int type;
    public double value;
    /** The formula's tokens, or null. */
    public byte[] formulaValue;

    public CFValueObject(int type, double value, byte[] formulaValue) {
        this.type = type;
        this.value = value;
        this.formulaValue = formulaValue;
    }

    public CFValueObject clone() {
        try {
            CFValueObject copy = (CFValueObject) super.clone();
            // The tokens are copied so editing the clone's formula leaves the original alone. A
            // null stays null.
            copy.formulaValue = formulaValue == null ? null : formulaValue.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public String toString() {
        // Prints only whether a formula is there, not its tokens.
        return "CFValueObject[" + type + " " + value + (formulaValue == null ? "" : " formula") + "]";
    }
}
