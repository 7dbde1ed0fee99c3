package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CVRange;

/**
 * A reference to an area relative to the formula cell (tAreaN).
 */
public class AreaNPtgNode extends RefNPtgNode {

    /**
     * Only the id and range passed in tell this apart from a single-cell relative reference.
     */
    public AreaNPtgNode(byte id, CVRange range) {
        super(id, range);
    }
}
