/*
 * Reads the mix mode word in load and passes it unchanged in play; it sets how later pen and brush
 * output combines with what is already drawn.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_SETROP2: the foreground mix mode.
 */
public final class SetROP2 implements MetaFileRecord {
	private int value;

	public final void load(LittleEndianInputStream stream) throws IOException {
		value = stream.readWORD();
	}

	public final void play(JDC dc) {
		dc.setROP2(value);
	}
}
