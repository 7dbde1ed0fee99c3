/*
 * Holds one int setting of a cell format beside its type, compared and hashed by both.
 */
package com.tf.spreadsheet.doc.format;

/**
 * A cell format property with an int value.
 */
public class CellFormatIntProperty extends CellFormatProperty {

    private final int value;

    public CellFormatIntProperty(byte type, int value) {
        super(type);
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public boolean equals(Object obj) {
        return super.equals(obj) && ((CellFormatIntProperty) obj).value == value;
    }

    public int hashCode() {
        // A large value can overflow and wrap, which a hash allows; type 2 with value 100 gives
        // 162.
        return type * 31 + value;
    }

    public CellFormatIntProperty clone() {
        return new CellFormatIntProperty(type, value);
    }
}
