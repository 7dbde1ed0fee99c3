package com.tf.spreadsheet.doc.formula;

/**
 * It handles Ptg classes, MemErrA, MemErrR. 
 * 이 Ptg는 parsing tree 상에서 항상 MemErr... 노드로 형태가 바뀌진 않는다. 
 * parsing tree 형태는 Formula의 Ptg 구성내용에 따라 달라지는데 이런 
 * parsing tree node는 Ptg와 상당히 다른 개념이다. Ptg를 node로 사용하는 것은 좋지 않을 것으로 
 * 보인다.
 */
public final class MemErrPtgNode extends MemPtgNode implements Classifiable {

    private byte error;
    
    /**
     * @param newClassType
     * @param tknErr
     * @param length
     */
    public MemErrPtgNode(byte newClassType, byte tknErr, int length) {
    	// Error byte follows the id; three bytes are skipped, then the length is written as a
    	// two-byte short.
    	super(newClassType, length);
    	this.error = tknErr;
    }
    
    public MemErrPtgNode(byte tknErr) {
    	super((byte) 39);
    	this.error = tknErr;
    }

	public final void export(CVByteReadWriter writer) {
		
		writer.write(this.id);
		writer.write(this.error);
		writer.movePos(3);
		
		// A length of -1 means it is computed from the first child's subtree on export and cached;
		// a child must exist then.
		if (length == -1) {
			length = PtgNodeUtil.getEntireNodeSize(getChild(0));
		}

		writer.write((short) length);
	}
}
