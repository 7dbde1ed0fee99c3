/*
 * Reads one 16-bit extra character-spacing value and passes it unchanged to the device context's
 * setTextCharacterExtra when the record is played.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public final class SetTextCharacterExtra implements MetaFileRecord {
	private int extra;

	public final void load(LittleEndianInputStream stream) throws IOException {
		extra = stream.readWORD();
	}

	public final void play(JDC dc) {
		dc.setTextCharacterExtra(extra);
	}
}
