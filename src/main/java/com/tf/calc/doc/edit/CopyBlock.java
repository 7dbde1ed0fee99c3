package com.tf.calc.doc.edit;

import java.util.ArrayList;
import java.util.List;

/**
 * A block whose values are repeated as they are when filled (text, logical values, formulas,
 * empty cells).
 */
abstract class CopyBlock extends Block {

    private List<Object> items;

    CopyBlock(BlockType blockType) {
        super(blockType);
    }

    /**
     * Nothing advances: each repetition reuses the same items.
     */
    final Block getNext() {
        return this;
    }

    final void addItem(Object item) {
        if (items == null) {
            items = new ArrayList<Object>();
        }
        items.add(item);
    }

    final Object getItem(int index) {
        // Before any item is added, every index gives null instead of throwing.
        return items == null ? null : items.get(index);
    }

    final int getItemCount() {
        // -1 means no item was ever added; the list only exists once one has been.
        return items == null ? -1 : items.size();
    }

    public String toString() {
        return super.toString() + items;
    }
}
