package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.formula.CVErr;

/**
 * An error value (its error index) of a pivot cache field.
 */
public final class ErrorValue extends AbstractItemValue {

    private final byte value;

    public ErrorValue(byte value) {
        this.value = value;
    }

    /** @return the error index */
    public final byte getValue() {
        return value;
    }

    public Object getItemValue() {
        return Byte.valueOf(value);
    }

    public String getItemString() {
        // A new CVErr is made for every call.
        return new CVErr(value).getErrorString();
    }

    public byte getType() {
        return 6;
    }

    public boolean handledAsNumber() {
        return false;
    }

    protected int compareSameType(ItemValue other) {
        // Subtracting two bytes stays in -255..255, so the int result cannot overflow.
        return value - ((ErrorValue) other).value;
    }
}
