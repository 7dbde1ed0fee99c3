package com.tf.write.filter.xmlmodel.aml;

import com.tf.write.filter.xmlmodel.w.ITblCell;

/**
 * An annotation between the cells of a table row: a bookmark start.
 */
public final class HTblCellStartBookmark extends AML_annotation implements ITblCell {

    public HTblCellStartBookmark() {
        super(3);
    }

    /**
     * Always true here, so this entry counts as an annotation, not a cell.
     */
    public final boolean is_aml_annotation() {
        return true;
    }
}
