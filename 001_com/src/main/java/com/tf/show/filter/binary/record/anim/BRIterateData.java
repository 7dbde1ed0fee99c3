/*
 * Atom for iteration settings: a signed type, a float interval and three more signed integers,
 * paramC to paramE. The constructor passes only the header upward.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * IterateData
 */
public class BRIterateData extends BinaryAtom {
	public BinaryField.SInt type;
	public BinaryField.Float interval;
	public BinaryField.SInt paramC;
	public BinaryField.SInt paramD;
	public BinaryField.SInt paramE;
	
	public BRIterateData(BinaryRecordHeader bh) {
		super(bh);
	}

}
