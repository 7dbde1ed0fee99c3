/*
 * Represents a name operand in the formula token tree. It holds the name text, a numeric index
 * that is written on export, and a sheet index that starts at -1. Export and size both add two
 * bytes for the index after the base operand data.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * It handles Ptg classes, NameR, NameV, NameA. */
public class NamePtgNode extends OperandPtgNode implements Classifiable {
    String name;
	protected int index;
	public int sheetIndex;

    public NamePtgNode(String name) {
    	this((byte) 35, name);
    }
    public NamePtgNode(byte newClassType, String name) {
    	super(newClassType);
        this.name = name;
        this.sheetIndex = -1;
    }
    
    public NamePtgNode(byte newClassType, int index, String name) {
    	super(newClassType);
    	this.index = index;
        this.name = name;
        this.sheetIndex = -1;
    }
    
	public void accept(IPtgNodeVisitor visitor) {
		visitor.visit(this);
	}
	public void export(CVByteReadWriter writer) {
		super.export(writer);
		// The index is narrowed to a short, so values above 32767 wrap.
		writer.write((short)index);
	}
	
    /**
     * returns PtgNode's size
     * @return PtgNode's size
     */
    public short size() {
    	return (short)(super.size() + 2);
    }
    
	public final void setIndex(int index) {
		this.index = index;
	}
	
	public final int getIndex() {
		return this.index;
	}
}
