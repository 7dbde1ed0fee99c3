/*
 * Atom of four signed integers, paramA to paramD, which BRCommonBehaviorData.getAttributes
 * returns. The constructor assigns none of them.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * CommonBehaviorDataAttrs
 */
public class BRCommonBehaviorDataAttributes extends BinaryAtom {
	public BinaryField.SInt paramA;
	public BinaryField.SInt paramB;
	public BinaryField.SInt paramC;
	public BinaryField.SInt paramD;
	
	public BRCommonBehaviorDataAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
