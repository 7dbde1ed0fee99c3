/*
 * Atom holding one signed integer value; this class neither computes nor checks it.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * HashCodeAtom
 */
public class BRHashCodeAtom extends BinaryAtom {
	public BinaryField.SInt value;
	
	public BRHashCodeAtom(BinaryRecordHeader bh) {
		super(bh);
	}
}
