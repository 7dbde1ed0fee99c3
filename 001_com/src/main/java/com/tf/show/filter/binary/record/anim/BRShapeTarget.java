/*
 * Atom naming a shape target: a signed type, an unsigned shapeID, a signed refType and two signed
 * data fields, data0 and data1. It assigns none of them in its constructor.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * ShapeTarget
 */

public class BRShapeTarget extends BinaryAtom {
	public BinaryField.SInt type;
	public BinaryField.UInt shapeID;
	public BinaryField.SInt refType;
	public BinaryField.SInt data0;
	public BinaryField.SInt data1;
	
	public BRShapeTarget(BinaryRecordHeader bh) {
		super(bh);
	}

}
