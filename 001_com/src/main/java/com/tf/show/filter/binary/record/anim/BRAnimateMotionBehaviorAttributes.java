/*
 * Atom for motion behavior settings: a signed origin value followed by seven signed integers,
 * paramA to paramG. BRAnimateMotionBehavior.getAttributes returns it, and the constructor assigns
 * none of these fields itself.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimateMotionBehaviorAttrs
 */
public class BRAnimateMotionBehaviorAttributes extends BinaryAtom {
	public BinaryField.SInt origin;
	public BinaryField.SInt paramA;
	public BinaryField.SInt paramB;
	public BinaryField.SInt paramC;
	public BinaryField.SInt paramD;
	public BinaryField.SInt paramE;
	public BinaryField.SInt paramF;
	public BinaryField.SInt paramG;
	
	public BRAnimateMotionBehaviorAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
