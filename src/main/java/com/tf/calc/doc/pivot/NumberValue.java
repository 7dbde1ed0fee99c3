/*
 * Wraps one double as a pivot cache value of type 3. It is shown in the general number format and
 * always counts in sums as a number.
 */
package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.format.Format;

/**
 * A number of a pivot cache field.
 */
public class NumberValue extends AbstractItemValue {

    public final double number;

    public NumberValue(double number) {
        this.number = number;
    }

    public final double getValue() {
        return number;
    }

    public Object getItemValue() {
        return Double.valueOf(number);
    }

    public String getItemString() {
        return Format.formatGeneral(number, false);
    }

    public byte getType() {
        return 3;
    }

    public boolean handledAsNumber() {
        return true;
    }

    /**
     * Double.compare puts NaN above every other number and -0.0 below 0.0. The cast throws
     * ClassCastException unless other is a NumberValue.
     */
    protected int compareSameType(ItemValue other) {
        return Double.compare(number, ((NumberValue) other).number);
    }
}
