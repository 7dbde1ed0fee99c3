/*
 * Reads a group of earlier table properties through the shared table-property handling, built with
 * a fresh BRC and the flag true. Key 751 is refused here before the base class sees it. On close,
 * a table style picked up during the group is copied, as both ID and object, into the table
 * properties, and then the table and row properties are completed.
 */
package com.tf.write.filter.rtf.destinations.revision;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BRC;
import com.tf.write.filter.rtf.destinations.table.TablePropertyHandler;
import com.tf.write.filter.xmlmodel.w.StyleTable;
import com.tf.write.filter.xmlmodel.w.W_tblPr;

/**
 * {\oldtprops}
 * {@link RTFReader}
 */
public final class Dst_OLDTPROPS extends TablePropertyHandler {

	public Dst_OLDTPROPS(RTFReader reader) {
		super(reader, new BRC(reader), true);
	}
	
	public final boolean handleControlWord(ControlWord controlWord) {
		if(controlWord.getKey() == 751)
			return false;
		
		return super.handleControlWord(controlWord);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tf.write.filter.rtf.destinations.Destination#close()
	 */
	public final void close() {
		W_tblPr old_tblPr = tap.tblPr;
		StyleTable tblStyle = this.tblStyle;
		
		// The style is copied only when both the table properties and a style exist, since either
		// may be null here.
		if (old_tblPr != null && tblStyle != null) {
			old_tblPr.set_tblStyle(tblStyle.get_styleId());
			old_tblPr.setTblStyle(tblStyle);
		}
		
		tap.makeCompleteProperties();
		trp.makeCompleteProperties();
	}
}
