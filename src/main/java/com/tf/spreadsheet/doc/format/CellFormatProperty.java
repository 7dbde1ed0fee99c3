package com.tf.spreadsheet.doc.format;

/**
 * One property of a differential cell format (a conditional format or a table style), known by
 * its type. Properties order and compare by type first.
 */
public abstract class CellFormatProperty implements Comparable<CellFormatProperty>, Cloneable {

    protected byte type;

    protected CellFormatProperty(byte type) {
        this.type = type;
    }

    public final byte getType() {
        return type;
    }

    public int compareTo(CellFormatProperty other) {
        // The difference of two bytes lies within -255..255, so it cannot overflow. Negative types
        // sort before positive ones.
        return type - other.type;
    }

    /** @return true if the other property is of the same kind and type; subclasses compare the value */
    public boolean equals(Object obj) {
        // The classes must match exactly, not just by instanceof. A byte and a short property of
        // the same type are never equal, and subclass casts cannot fail.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return ((CellFormatProperty) obj).type == type;
    }

    public int hashCode() {
        return type;
    }

    public abstract CellFormatProperty clone();
}
