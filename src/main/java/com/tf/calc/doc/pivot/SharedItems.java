package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * The distinct values of a pivot cache field, in the order the cache keeps them; records refer to
 * them by index. Only the first {@link #usedItemCount} items are still found in the source (the
 * others were kept from an earlier refresh); -1 means all of them.
 */
public final class SharedItems {

    public List<ItemValue> items = new ArrayList<ItemValue>();

    /** How many items, from the first, are in use; -1 for all. */
    public int usedItemCount = -1;

    public SharedItems() {
    }

    public void add(ItemValue item) {
        items.add(item);
    }

    public ItemValue get(int index) {
        return items.get(index);
    }

    public int getItemSize() {
        return items.size();
    }

    /** How many items, from the first, are in use. */
    public int getUsedItemCount() {
        // A negative count means all; a count past the list is cut to its size. For example, 5
        // with 3 items gives 3.
        return usedItemCount < 0 ? items.size() : Math.min(usedItemCount, items.size());
    }

    /** The index of the item equal to the value, or -1. */
    public int indexOf(ItemValue value) {
        return items.indexOf(value);
    }

    public void clear() {
        items.clear();
        // The count goes back to -1 (all) along with the items.
        usedItemCount = -1;
    }

    public String toString() {
        return "SharedItems" + items;
    }
}
