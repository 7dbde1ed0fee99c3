/*
 * Holds one variant value from an animation record as a one-byte type tag next to a raw byte
 * array; the bytes are not decoded here.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimVariant
 * AnimValue
 */
public class BRAnimVariant extends BinaryAtom {
	/**
	 * Tag stored beside the raw bytes in value; this class does not interpret either field.
	 */
	public BinaryField.Byte type;
	public BinaryField.ByteArray value;

	public BRAnimVariant(BinaryRecordHeader bh) {
		super(bh);
	}
}
