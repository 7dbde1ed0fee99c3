/*
 * Atom for rotation settings: three float fields named by, from and to, a flag set and one more
 * signed integer, paramE. BRAnimateRotationBehavior.getAttributes returns this record.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimateRotationBehaviorAttrs
 */
public class BRAnimateRotationBehaviorAttributes extends BinaryAtom {
	public BinaryField.Float by;
	public BinaryField.FlagSet flags;
	public BinaryField.Float from;
	public BinaryField.Float to;
	public BinaryField.SInt paramE;
	
	public BRAnimateRotationBehaviorAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
