package com.tf.spreadsheet.doc.formula;

/**
 * It handles Ptg classes, MemA, MemR.
 *
 * However, these Ptg classes are not necessarily expressed as MemN... nodes of the parsing tree.
 */
public class MemNPtgNode extends MemPtgNode {

    /**
     * @param newClassType
     * @param length
     */
    public MemNPtgNode(byte newClassType, int length) {
    	super(newClassType, length);
    }
    
    public MemNPtgNode(byte newClassType) {
    	super(newClassType);
    }

    /**
     * One id byte plus a two-byte length, shared by subclasses.
     */
    public final short size() {
    	return 3;
    }

	public final void export(CVByteReadWriter writer) {
		
		writer.write(this.id);
		
		// When length is -1 it is taken from the first child's subtree and kept for later exports.
		if (length == -1) {
			length = PtgNodeUtil.getEntireNodeSize(getChild(0));
		}

		writer.write((short) length);
	}
}
