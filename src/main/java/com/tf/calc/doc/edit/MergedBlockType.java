package com.tf.calc.doc.edit;

import com.tf.spreadsheet.doc.CVRange;

/**
 * The block type of a value that comes from merged cells: the value's own type, with the merged
 * range it fills.
 */
public final class MergedBlockType extends BlockType {

    public final CVRange mergedRange;

    public MergedBlockType(BlockType blockType, CVRange mergedRange) {
        super(blockType.type, blockType.typeData);
        // isMultiple is copied here because the super constructor takes only type and typeData.
        this.isMultiple = blockType.isMultiple;
        this.mergedRange = mergedRange;
    }
}
