/*
 * Destination for the {\*\protusertbl} group that adds nothing to its base class beyond passing
 * the reader up.
 */
package com.tf.write.filter.rtf.destinations.protusertbl;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * {\*\protusertbl}
 * {@link RTFReader}
 */
public final class Dst_PROTUSERTBL extends Destination {
	public Dst_PROTUSERTBL(RTFReader reader) {
		super(reader);
	}
}
