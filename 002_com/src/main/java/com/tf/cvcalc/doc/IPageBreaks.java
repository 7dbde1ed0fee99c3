/*
 * Adds one page break, described by a CVPageBreak, within the given sheet bounds.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ISheetBounds;

public interface IPageBreaks {
 
	void addBreak(ISheetBounds bounds, CVPageBreak breakInfo,  boolean row);
	
}
