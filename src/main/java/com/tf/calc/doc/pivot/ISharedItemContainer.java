package com.tf.calc.doc.pivot;

/**
 * A cache field that keeps the distinct values of its column (its shared items).
 */
public interface ISharedItemContainer {

    void clearSharedItems();

    /**
     * The distinct values of the field's column.
     */
    SharedItems getSharedItems();

    void addSharedItem(ItemValue itemValue);
}
