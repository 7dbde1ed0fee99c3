package com.tf.calc.doc.pivot;

/**
 * A value paired with the place it came from (the index of an item), so that items can be sorted
 * by value and then be found again. It compares by value, then by place; against a bare value
 * (a search key) only the value counts.
 */
public class SortableItemValue<T> implements Comparable<Object> {

    private final int order;
    private final T comp;

    public SortableItemValue(int order, T comp) {
        this.order = order;
        this.comp = comp;
    }

    /** @return the index of the item the value belongs to */
    public final int getOrder() {
        return order;
    }

    /** @return the value to sort by */
    public final T getComp() {
        return comp;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(Object o) {
        // A bare value is compared as it stands, so it can serve as a search key against pairs.
        Object other = o instanceof SortableItemValue ? ((SortableItemValue) o).comp : o;
        int result;
        // The same object, or two nulls, are equal; null sorts before any value.
        if (comp == other) {
            result = 0;
        } else if (comp == null) {
            result = -1;
        } else if (other == null) {
            result = 1;
        } else {
            // The value must be Comparable with the other, or a ClassCastException is thrown.
            result = ((Comparable) comp).compareTo(other);
        }
        // Ties on value are broken by order only against another pair, so a bare key equals any
        // pair with an equal value.
        if (result == 0 && o instanceof SortableItemValue) {
            int otherOrder = ((SortableItemValue) o).order;
            result = order < otherOrder ? -1 : (order == otherOrder ? 0 : 1);
        }
        return result;
    }

    public String toString() {
        return "(" + order + ": " + comp + ")";
    }
}
