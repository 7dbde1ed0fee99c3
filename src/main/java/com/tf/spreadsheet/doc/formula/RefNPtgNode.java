package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CVRange;

/**
 * A reference to a cell relative to the formula cell (tRefN).
 */
public class RefNPtgNode extends RefPtgNode {

    public RefNPtgNode(byte id, CVRange range) {
        super(id, range);
    }
}
