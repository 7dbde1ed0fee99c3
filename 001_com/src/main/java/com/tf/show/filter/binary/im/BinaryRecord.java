/*
 * Base for records that hold their parsed header; getLength returns the header's length field.
 */
package com.tf.show.filter.binary.im;

public abstract class BinaryRecord {
	public final BinaryRecordHeader header;
	
	public BinaryRecord(BinaryRecordHeader header) {
		this.header = header; 
	}
	
	public final long getLength() {
		return header.length;
	}
}
