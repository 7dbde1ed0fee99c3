/*
 * Atom with two signed integers, paramA and paramB, which BRSetBehavior.getAttributes returns. The
 * constructor assigns neither field.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * SetBehaviorAttrs
 */
public class BRSetBehaviorAttributes extends BinaryAtom {
	public BinaryField.SInt paramA;
	public BinaryField.SInt paramB;
	
	public BRSetBehaviorAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
