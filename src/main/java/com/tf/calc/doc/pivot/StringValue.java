/*
 * Holds a text as a pivot cache value of type 4. The text is shown as it stands, never counts as a
 * number, and is ordered without regard to case.
 */
package com.tf.calc.doc.pivot;

/**
 * A text of a pivot cache field; texts compare without regard to case.
 */
public final class StringValue extends AbstractItemValue {

    private final String value;

    public StringValue(String value) {
        // Null becomes the empty text, so comparing and hashing never meet null.
        this.value = value == null ? "" : value;
    }

    public final String getValue() {
        return value;
    }

    public Object getItemValue() {
        return value;
    }

    public String getItemString() {
        return value;
    }

    public byte getType() {
        return 4;
    }

    public boolean handledAsNumber() {
        return false;
    }

    protected int compareSameType(ItemValue other) {
        return value.compareToIgnoreCase(((StringValue) other).value);
    }

    /**
     * Hashes the upper-cased text, so texts that differ only in case get the same hash.
     */
    public int hashCode() {
        return value.toUpperCase().hashCode();
    }
}
