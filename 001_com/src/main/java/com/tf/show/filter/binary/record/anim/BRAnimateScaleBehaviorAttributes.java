/*
 * Atom for scale settings, where by, from and to are point values rather than single numbers, plus
 * a flag set and paramE. BRAnimateScaleBehavior.getAttributes returns it.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimateScaleBehaviorAttrs
 */
public class BRAnimateScaleBehaviorAttributes extends BinaryAtom {
	public BinaryField.Point by;
	public BinaryField.FlagSet flags;
	public BinaryField.Point from;
	public BinaryField.Point to;
	public BinaryField.SInt paramE;

	public BRAnimateScaleBehaviorAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
