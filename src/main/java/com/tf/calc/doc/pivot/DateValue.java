/*
 * Holds a date serial as a pivot item value of type 7 that is handled as a number and shown in
 * General format.
 */
package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.format.Format;

/**
 * A date (serial number) of a pivot cache field.
 */
public final class DateValue extends AbstractItemValue {

    private final double date;

    public DateValue(double date) {
        this.date = date;
    }

    public final double getValue() {
        return date;
    }

    public Object getItemValue() {
        return Double.valueOf(date);
    }

    public String getItemString() {
        return Format.formatGeneral(date, false);
    }

    public byte getType() {
        return 7;
    }

    public boolean handledAsNumber() {
        return true;
    }

    protected int compareSameType(ItemValue other) {
        // Double.compare puts NaN after every other date and -0.0 before 0.0.
        return Double.compare(date, ((DateValue) other).date);
    }
}
