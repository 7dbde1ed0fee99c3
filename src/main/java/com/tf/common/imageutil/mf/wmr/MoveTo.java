/*
 * Reads a point, y word first, in load and in play makes it, without drawing, the device context's
 * current position, from which later LineTo records draw.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_MOVETO: sets the current position.
 */
public final class MoveTo implements MetaFileRecord {
	private int x;
	private int y;

	public final void load(LittleEndianInputStream stream) throws IOException {
		y = stream.readWORD();
		x = stream.readWORD();
	}

	public final void play(JDC dc) {
		dc.moveToEx(new MFPointF(x, y));
	}
}
