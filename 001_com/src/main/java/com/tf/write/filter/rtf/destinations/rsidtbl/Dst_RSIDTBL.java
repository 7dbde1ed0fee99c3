/*
 * Accepts certain valued control words inside the {\*\rsidtbl} group and stores nothing from them.
 */
package com.tf.write.filter.rtf.destinations.rsidtbl;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * {\*\rsidtbl}
 * revision(rsid)는 버린다.
 * {@link RTFReader}
 */
public final class Dst_RSIDTBL extends Destination {
	/**
	 * 생성자
	 * 
	 * @param reader
	 */
	public Dst_RSIDTBL(RTFReader reader) {
		super(reader);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tf.write.filter.rtf.destinations.Destination#handleControlWord(com.tf.write.filter.rtf.ControlWord,
	 *      int)
	 */
	public final boolean handleControlWord(ControlWord controlWord, int value) {
		// The eight listed keys return true and their value is dropped; any other key returns
		// false, which leaves it for handling elsewhere.
		switch (controlWord.getKey()) {
		case 179:
		case 286:
		case 577:
		case 764:
		case 992:
		case 993:
		case 1056:
		case 1167:
			return true;
		}
		return false;
	}


}
