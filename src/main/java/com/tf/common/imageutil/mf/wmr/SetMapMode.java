/*
 * Reads a mapping mode word in load and passes it unchanged to the device context in play; the
 * mode governs how later records' logical coordinates are mapped.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_SETMAPMODE: the mapping mode.
 */
public final class SetMapMode implements MetaFileRecord {
	private int value;

	public final void load(LittleEndianInputStream stream) throws IOException {
		value = stream.readWORD();
	}

	public final void play(JDC dc) {
		dc.setMapMode(value);
	}
}
