/*
 * Reads a group of earlier character properties. The constructor seeds a CHP with the run
 * properties passed in, and every control word in the group goes straight to that CHP. On close,
 * the CHP completes the properties. The run properties are set before any control word arrives, so
 * the CHP writes into that object from the start.
 */
package com.tf.write.filter.rtf.destinations.revision;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.CHP;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_rPr;

/**
 * {\oldcprops}
 * {@link RTFReader}
 */
public final class Dst_OLDCPROPS extends Destination {
	private CHP chp = null;
	
	/**
	 * 생성자
	 * @param reader
	 */
	public Dst_OLDCPROPS(RTFReader reader, W_rPr old_rPr) {
		super(reader);
		chp = new CHP(reader);
		chp.set_rPr(old_rPr);
	}
		
	
	/*
	 * (non-Javadoc)
	 * @see com.tf.write.filter.rtf.destinations.Destination#close()
	 */
	public final void close() {
		chp.makeCompleteProperties();
	}
	
	public final boolean handleControlWord(ControlWord controlWord) {
		return chp.handleControlWord(controlWord);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tf.write.filter.rtf.destinations.Destination#handleControlWord(com.tf.write.filter.rtf.ControlWord, int)
	 */
	public final boolean handleControlWord(ControlWord controlWord, int value) {
		return chp.handleControlWord(controlWord, value);
	}
}
