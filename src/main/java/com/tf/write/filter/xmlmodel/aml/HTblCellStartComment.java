package com.tf.write.filter.xmlmodel.aml;

import com.tf.write.filter.xmlmodel.w.ITblCell;

/**
 * An annotation between the cells of a table row: a comment start.
 */
public final class HTblCellStartComment extends AML_annotation implements ITblCell {

    public HTblCellStartComment() {
        super(1);
    }

    /**
     * Always true here, so this entry counts as an annotation, not a cell.
     */
    public final boolean is_aml_annotation() {
        return true;
    }
}
