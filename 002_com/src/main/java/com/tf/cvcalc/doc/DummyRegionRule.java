/*
 * Serves as the key that ConditionalFormattingRuleMgr.findRule passes to Collections.binarySearch
 * to locate rules with a given region index. Beyond that index it carries no state.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ABook;

public final class DummyRegionRule extends ConditionalFormattingRule{
	public DummyRegionRule(int regionIndex){
		super(regionIndex);
	}
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#evaluate(com.tf.spreadsheet.doc.ABook, int, int, int)
	 */
	public boolean evaluate(ABook book, int p_sheet, int r, int c) {
		// It never matches any cell, so it never adds a format.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#getType()
	 */
	public byte getType() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#clone()
	 */
	public ConditionalFormattingRule clone() {
		return new DummyRegionRule(regionIndex);
	}
	
}
