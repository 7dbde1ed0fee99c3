package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_EXTTEXTOUT: writes a string at a point, optionally clipped to or painted behind
 * a rectangle.
 */
public final class ExtTextOut implements MetaFileRecord {
	/** ETO_OPAQUE */
	private static final int ETO_OPAQUE = 0x0002;
	/** ETO_CLIPPED */
	private static final int ETO_CLIPPED = 0x0004;

	private int x;
	private int y;
	private int options;
	private MFRectF rect;
	private byte[] text;

	public final void load(LittleEndianInputStream stream) throws IOException {
		y = stream.readWORD();
		x = stream.readWORD();
		// Masked to 16 bits so that a count above 32767 is not negative.
		int count = stream.readWORD() & 0xFFFF;
		options = stream.readWORD() & 0xFFFF;
		// The rectangle is present only when one of these flags is set; otherwise rect stays null.
		if ((options & (ETO_OPAQUE | ETO_CLIPPED)) != 0) {
			int left = stream.readWORD();
			int top = stream.readWORD();
			int right = stream.readWORD();
			int bottom = stream.readWORD();
			rect = new MFRectF(left, top, right, bottom);
		}
		// Reads count bytes, one per character, and leaves the spacing array unread.
		text = stream.readByte(count);
		// the character spacing array that may follow is not used
	}

	public final void play(JDC dc) {
		dc.extTextOut(x, y, text, options, rect);
	}
}
