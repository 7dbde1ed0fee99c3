/*
 * Wraps a byte array as a Struct and renders its first ten bytes as hex text.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.write.model.struct.Struct;

public final class W_panose_1 extends Struct {
	public W_panose_1(byte[] panose_1) {
		super.setBytes(panose_1);
	}

	@Override
	public final String toString() {
		String retVal = new String();
		for (int i = 0; i < 10; i++)
			retVal = retVal + "0" + Integer.toHexString(this.getINT8At(i));
		return retVal;
	}
}
