/*
 * Holds the one 16-bit stretch-mode word read from the record and passes it unchanged to the
 * device context when the record is played.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public final class SetStretchBltMode implements MetaFileRecord {
	private int stretchBltMode;
	public final void load(LittleEndianInputStream stream) throws IOException {
		stretchBltMode = stream.readWORD();
	}

	public final void play(JDC dc) {
		dc.setStretchBltMode(stretchBltMode);
	}
}
