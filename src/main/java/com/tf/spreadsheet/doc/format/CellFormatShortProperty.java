/*
 * Holds one short setting of a cell format beside its type, compared and hashed by both.
 */
package com.tf.spreadsheet.doc.format;

/**
 * A cell format property with a short value.
 */
public class CellFormatShortProperty extends CellFormatProperty {

    private final short value;

    public CellFormatShortProperty(byte type, short value) {
        super(type);
        this.value = value;
    }

    public final short getValue() {
        return value;
    }

    public boolean equals(Object obj) {
        return super.equals(obj) && ((CellFormatShortProperty) obj).value == value;
    }

    public int hashCode() {
        // The short widens to int with its sign, so type 1 with value -5 gives 31 - 5 = 26.
        return type * 31 + value;
    }

    public CellFormatShortProperty clone() {
        return new CellFormatShortProperty(type, value);
    }
}
