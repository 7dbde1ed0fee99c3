/*
 * Wraps a boolean as a pivot item value of type 5, which AbstractItemValue uses to order it
 * against values of other types. Its text comes from LogicalValues, and it is not handled as a
 * number.
 */
package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.formula.LogicalValues;

/**
 * A logical of a pivot cache field; FALSE sorts before TRUE.
 */
public final class BooleanValue extends AbstractItemValue {

    private final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    public BooleanValue(Boolean value) {
        // Unboxes the argument, so a null Boolean throws NullPointerException.
        this(value.booleanValue());
    }

    public final boolean getValue() {
        return value;
    }

    public Object getItemValue() {
        return Boolean.valueOf(value);
    }

    public String getItemString() {
        return value ? LogicalValues.getTrue() : LogicalValues.getFalse();
    }

    public byte getType() {
        return 5;
    }

    public boolean handledAsNumber() {
        return false;
    }

    protected int compareSameType(ItemValue other) {
        boolean o = ((BooleanValue) other).value;
        return value == o ? 0 : (value ? 1 : -1);
    }
}
