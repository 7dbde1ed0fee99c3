package com.tf.spreadsheet.doc.util;

/**
 * An int that can be changed, usable as a map key (it compares and hashes by its value).
 */
public class MutableInteger {

    /**
     * The hash is the value, so changing value while the object is a hash map key leaves the entry
     * unreachable.
     */
    public int value;

    public MutableInteger(int value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        return obj instanceof MutableInteger && ((MutableInteger) obj).value == value;
    }

    public int hashCode() {
        return value;
    }

    public String toString() {
        return Integer.toString(value);
    }
}
