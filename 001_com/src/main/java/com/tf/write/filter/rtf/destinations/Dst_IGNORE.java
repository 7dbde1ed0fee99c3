/*
 * Destination that only sets needSkipData, so needSkipData() reports true.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.rtf.RTFReader;

public final class Dst_IGNORE extends Destination {
	public Dst_IGNORE(RTFReader reader) {
		super(reader);
		needSkipData = true;
	}
}
