package com.tf.spreadsheet.doc.formula;

/**
 * Ptg node for a missing argument.
 */
public final class MissArgPtgNode extends OperandPtgNode {

    public MissArgPtgNode() {
		super((byte) 0x16);
	}

    /**
    *
    * returns size of PtgNode
    * @return size of ptg
    */
    public final short size() {
        // Only the one-byte id is written.
        return 1;
    }

}
