package com.tf.spreadsheet.doc.formula;

/**
 * It handles Ptg class MemFunc.
 *
 * However, these Ptg classes are not necessarily expressed as MemFunc... nodes of the parsing tree.
 */
public final class MemFuncPtgNode extends MemPtgNode implements Classifiable {

    /**
     * @param newClassType
     * @param length
     */
    public MemFuncPtgNode(byte newClassType, int length) {
    	super(newClassType, length);
    }
    
    public MemFuncPtgNode() {
    	super((byte) 41);
    }

    /**
     * One id byte plus a two-byte length.
     */
    public final short size() {
    	return 3;
    }

	public final void export(CVByteReadWriter writer) {
		
		writer.write(this.id);
		
		// Length is computed lazily from the first child when still -1, then stored.
		if (length == -1) {
			length = PtgNodeUtil.getEntireNodeSize(getChild(0));
		}

		writer.write((short) length);
	}

}
