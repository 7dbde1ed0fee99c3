/*
 * A record with no payload: load consumes no bytes, and play only asks the device context to
 * create a pattern brush.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public final class CreatePatternBrush implements MetaFileRecord {
	public final void load(LittleEndianInputStream stream) throws IOException {
	}
	public final void play(JDC dc) {
		dc.createPatternBrush();
	}
}
