/*
 * Adds no handlers of its own, so all input in this group goes to the inherited Destination
 * methods.
 */
package com.tf.write.filter.rtf.destinations.oldprop;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

public final class Dst_OLDPROP extends Destination {

	public Dst_OLDPROP(RTFReader reader) {
		super(reader);
	}

}
