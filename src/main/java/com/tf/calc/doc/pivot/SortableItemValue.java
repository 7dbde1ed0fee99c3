package com.tf.calc.doc.pivot;

/**
 * A value paired with the place it came from (the index of an item), so that items can be sorted
 * by value and then be found again.
 */
public class SortableItemValue<T> {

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
}
