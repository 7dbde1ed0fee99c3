package com.tf.calc.doc.pivot;

/**
 * The common comparison of item values: values of the same type compare by value, values of
 * different types by their type.
 */
abstract class AbstractItemValue implements ItemValue {

    /** @return the comparison of this value with another value of the same type */
    protected abstract int compareSameType(ItemValue other);

    /**
     * Anything that is not an ItemValue, null included, gives -1 rather than an exception.
     */
    public int compareTo(Object object) {
        if (!(object instanceof ItemValue)) {
            return -1;
        }
        ItemValue other = (ItemValue) object;
        if (other.getType() != getType()) {
            // Values of different kinds sort by type: number 3, text 4, logical 5, error 6, date
            // 7, empty 8.
            return getType() < other.getType() ? -1 : 1;
        }
        return compareSameType(other);
    }

    public boolean equals(Object object) {
        // Equality follows compareTo, so both values must have the same type and an equal value.
        return object instanceof ItemValue && compareTo(object) == 0;
    }

    public int hashCode() {
        Object value = getItemValue();
        // A null value hashes to its type, so all null values of one type share a hash.
        return value == null ? getType() : value.hashCode();
    }

    public String toString() {
        return getItemString();
    }
}
