/*
 * Reads a clip-region offset and replays it through the device context. The stream stores y before
 * x, but play passes x and then y.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public final class OffsetClipRgn implements MetaFileRecord {
	private int x;
	private int y;
	
	public final void load(LittleEndianInputStream stream) throws IOException {
		y = stream.readWORD();
		x = stream.readWORD();
	}

	public final void play(JDC dc) {
		dc.offsetClipRgn(x, y);
	}
}
