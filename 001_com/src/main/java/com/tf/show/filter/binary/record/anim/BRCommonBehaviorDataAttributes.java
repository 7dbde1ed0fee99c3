package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * CommonBehaviorDataAttrs
 */
public class BRCommonBehaviorDataAttributes extends BinaryAtom {
	/**
	 * Four unnamed signed ints, kept in order so the atom's bytes line up.
	 */
	public BinaryField.SInt _a;
	public BinaryField.SInt _b;
	public BinaryField.SInt _c;
	public BinaryField.SInt _d;
	
	public BRCommonBehaviorDataAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
