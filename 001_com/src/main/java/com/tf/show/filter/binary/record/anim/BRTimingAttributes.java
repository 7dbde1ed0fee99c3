/*
 * Atom pairing a signed name with a float value. BRTimeNode.getTimingAttributes returns a list of
 * these.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * TimingAttributes
 */
public class BRTimingAttributes extends BinaryAtom {
	public BinaryField.SInt name;
	public BinaryField.Float value;

	public BRTimingAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
