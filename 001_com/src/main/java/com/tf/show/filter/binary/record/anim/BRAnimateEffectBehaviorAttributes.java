/*
 * Atom for effect behavior settings: a signed transition value and one more signed integer,
 * paramA. BRAnimateEffectBehavior.getAttributes returns this record.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimateEffectBehaviorAttrs
 */
public class BRAnimateEffectBehaviorAttributes extends BinaryAtom {
	public BinaryField.SInt transition;
	public BinaryField.SInt paramA;
	
	public BRAnimateEffectBehaviorAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
