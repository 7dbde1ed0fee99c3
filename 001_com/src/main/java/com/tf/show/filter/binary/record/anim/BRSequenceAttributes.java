/*
 * Atom for sequence settings: a boolean concurrent, a signed nextAction and three signed integers
 * paramC to paramE. BRTimeNode.getSequenceAttributes returns this record.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * SequenceAttrs
 */
public class BRSequenceAttributes extends BinaryAtom {
	public BinaryField.Bool concurrent;
	public BinaryField.SInt nextAction;
	public BinaryField.SInt paramC;
	public BinaryField.SInt paramD;
	public BinaryField.SInt paramE;
	
	public BRSequenceAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
