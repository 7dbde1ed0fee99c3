/*
 * Atom holding one unsigned time value for an animated value entry; nothing here checks its range.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * TimeAnimateValue
 */
public class BRTimeAnimateValue extends BinaryAtom {
	public BinaryField.UInt time;

	public BRTimeAnimateValue(BinaryRecordHeader bh) {
		super(bh);
	}
}
