/*
 * Atom holding a single signed integer, paramA, for a slide target; the constructor only passes
 * the header upward.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * SlideTarget
 */
public class BRSlideTarget extends BinaryAtom {
	public BinaryField.SInt paramA;
	
	public BRSlideTarget(BinaryRecordHeader bh) {
		super(bh);
	}
}
