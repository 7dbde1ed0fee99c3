package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CVRegion;

/**
 * It handles Ptg classes, MemArea, MemAreaA, MemAreaR.
 *
 * However, these Ptg classes are not necessarily expressed as MemArea... nodes of the parsing tree.
 */
public final class MemAreaPtgNode extends MemPtgNode implements Classifiable {
	
    byte[] memArea;
	CVRegion region;

	/**
	 * @param region
	 */
	public MemAreaPtgNode(CVRegion region) {
    	// Uses fixed class type 38 and leaves the length field as the superclass sets it.
    	super((byte) 38);
		// Both constructors mark the region as absolute before keeping it, which changes the
		// caller's region object.
		region.setAbsoluteReference(true);
		this.region = region;
    }
    
	/**
	 * @param newClassType
	 * @param regionSize
	 * @param region
	 */
	public MemAreaPtgNode(byte newClassType, int regionSize, CVRegion region) {
    	super(newClassType);
    	this.length = regionSize;
		region.setAbsoluteReference(true);
		this.region = region;
    }
    
	public final void accept(IPtgNodeVisitor visitor) {
		visitor.visit(this);
	}
}
