/*
 * Atom holding three signed integer settings of an animate behavior;
 * BRAnimateBehavior.getAttributes returns it. The constructor only hands the header to the
 * superclass and assigns no field itself.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimateBehaviorAttrs
 */
public class BRAnimateBehaviorAttributes extends BinaryAtom {
	public BinaryField.SInt calculationMode;
	public BinaryField.SInt valueType;
	public BinaryField.SInt paramB;
	
	public BRAnimateBehaviorAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
