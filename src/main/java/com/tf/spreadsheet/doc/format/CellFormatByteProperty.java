/*
 * Holds one byte setting of a cell format beside its type; two properties are equal only with the
 * same class, type and value, and the hash mixes type and value.
 */
package com.tf.spreadsheet.doc.format;

/**
 * A cell format property with a byte value.
 */
public class CellFormatByteProperty extends CellFormatProperty {

    private final byte value;

    public CellFormatByteProperty(byte type, byte value) {
        super(type);
        this.value = value;
    }

    public final byte getValue() {
        return value;
    }

    public boolean equals(Object obj) {
        return super.equals(obj) && ((CellFormatByteProperty) obj).value == value;
    }

    public int hashCode() {
        // The byte keeps its sign when widened, so type 3 with value -1 gives 3 * 31 - 1 = 92.
        return type * 31 + value;
    }

    public CellFormatByteProperty clone() {
        return new CellFormatByteProperty(type, value);
    }
}
