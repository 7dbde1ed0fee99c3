package com.tf.write.filter.xmlmodel.aml;

import com.tf.write.filter.xmlmodel.w.ITblCell;

/**
 * An annotation between the cells of a table row: a comment end.
 */
public final class HTblCellEndComment extends AML_annotation implements ITblCell {

    public HTblCellEndComment() {
        super(2);
    }

    /**
     * Always true, so this entry counts as an annotation, not a cell.
     */
    public final boolean is_aml_annotation() {
        return true;
    }
}
