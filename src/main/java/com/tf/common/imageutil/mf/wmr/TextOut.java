package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_TEXTOUT: writes a string at a point.
 */
public final class TextOut implements MetaFileRecord {
	private byte[] text;
	private int x;
	private int y;

	public final void load(LittleEndianInputStream stream) throws IOException {
		// The mask keeps the length in 0..65535, so readByte never gets a negative count.
		int count = stream.readWORD() & 0xFFFF;
		text = stream.readByte(count);
		// the string is padded to a whole number of words
		if ((count & 1) != 0) {
			stream.readByte();
		}
		// The position follows the padded string, y first, so the padding byte has to be consumed
		// before the position is read.
		y = stream.readWORD();
		x = stream.readWORD();
	}

	public final void play(JDC dc) {
		dc.textOut(x, y, text);
	}
}
