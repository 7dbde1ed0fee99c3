/*
 * Plain holder for a record header's version, instance, type and length; only this package can
 * construct one.
 */
package com.tf.show.filter.binary.im;

public final class BinaryRecordHeader {
	public int version;
	public int instance;
	public int type;
	public long length;
	
	BinaryRecordHeader(int version, int instance, int type, long length) {
		this.version = version;
		this.instance = instance;
		this.type = type;
		this.length = length;
	}
	
}
