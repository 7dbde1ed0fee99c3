/*
 * Atom for condition settings: a signed type, a delay stored as a Time field, a signed triggerNode
 * and a signed event. BRTimeCondition.getAttributes returns this record.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * TimeConditionAttrs
 */
public class BRTimeConditionAttributes extends BinaryAtom {
	public BinaryField.SInt type;
	public BinaryField.Time delay;
	public BinaryField.SInt triggerNode;
	public BinaryField.SInt event;

	public BRTimeConditionAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
