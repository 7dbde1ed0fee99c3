package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CVRange;

/**
 * A reference to an area (tArea).
 */
public class AreaPtgNode extends RefPtgNode {

    /**
     * The builder uses id 0x25 for any range that is not a single cell.
     */
    public AreaPtgNode(byte id, CVRange range) {
        super(id, range);
    }
}
