/*
 * Atom for command behavior settings: an unsigned commandType and a flag set named propertiesUsed.
 * BRCommandBehavior.getAttributes returns this record.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * CommandBehaviorAttrs
 */
public class BRCommandBehaviorAttributes extends BinaryAtom {
	public BinaryField.UInt commandType;
	public BinaryField.FlagSet propertiesUsed;
	
	public BRCommandBehaviorAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
