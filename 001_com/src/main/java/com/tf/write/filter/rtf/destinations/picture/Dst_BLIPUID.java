/*
 * Opened by Dst_PICT and Dst_PICT2 for key 118; it adds no handlers, so the group's content is
 * left to the inherited Destination methods.
 */
package com.tf.write.filter.rtf.destinations.picture;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

public final class Dst_BLIPUID extends Destination {

	public Dst_BLIPUID(RTFReader reader) {
		super(reader);
	}

}
