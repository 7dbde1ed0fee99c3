package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * The ListOverrideTableDestination class models the list override table
 * information group in the document information group.
 */
public final class Dst_LISTOVERRIDETABLE extends Destination {

	/**
	 * Creates a new List Override Table Destination object.
	 * 
	 * @param reader
	 */
	public Dst_LISTOVERRIDETABLE(RTFReader reader) {
		super(reader);
	}

	@Override
	public final boolean handleControlWord(ControlWord control) {
		boolean handled = true;

		switch (control.getKey()) {
		case 642:

			// Each entry gets a fresh destination, so values from one override do not carry over
			// to the next.
			reader.changeDestination(new Dst_LISTOVERRIDE(reader));
			break;

		default:
			handled = false;
			break;
		}

		return handled;
	}

}
