/*
 * Holds the settings of a top-10 filter rule: whether the order is top, whether the count is a
 * percentage, and the item count.
 */
package com.tf.cvcalc.doc;

public final class CVTop10Options implements Cloneable {

    public boolean isTopOrder;
    public boolean isPercentage;
    public int itemCount;   


    public CVTop10Options(boolean isTopOrder, boolean isPercentage, int itemCount) {
        super();
        this.isTopOrder = isTopOrder;
        this.isPercentage = isPercentage;
        this.itemCount = itemCount;
    }


    public final boolean isPercentage() {
        return isPercentage;
    }

    public final boolean isTopOrder() {
        return isTopOrder;
    }

    public final int getItemCount() {
        return itemCount;
    }

    /**
     * Builds a new instance from the three field values; all of them are primitives, so the copy
     * shares no state with this object.
     */
    @Override
    public final Object clone() {
        return new CVTop10Options(isTopOrder, isPercentage, itemCount);
    }
}
