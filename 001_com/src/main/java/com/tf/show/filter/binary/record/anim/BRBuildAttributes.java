/*
 * Atom with four signed integers for a build: a target id, a group id, and paramA and paramD. The
 * constructor passes only the header upward and assigns no field.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * BuildAttrs
 */
public class BRBuildAttributes extends BinaryAtom {
	public BinaryField.SInt tgtID;
	public BinaryField.SInt paramA;
	public BinaryField.SInt paramD;
	public BinaryField.SInt groupID;
	
	public BRBuildAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
