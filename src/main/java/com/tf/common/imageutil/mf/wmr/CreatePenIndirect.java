package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_CREATEPENINDIRECT: creates a pen in the next free slot.
 */
public final class CreatePenIndirect implements MetaFileRecord {
	private int style;
	private int width;
	private int color;

	public final void load(LittleEndianInputStream stream) throws IOException {
		style = stream.readWORD();
		// the width is a POINTS; only x is used
		width = stream.readWORD();
		// Skips y so that the color is read at the right offset.
		stream.readWORD();
		color = stream.readDWORD();
	}

	public final void play(JDC dc) {
		// -1 asks for the next free slot; the raw color goes through convertColor before it
		// becomes an MFColor.
		dc.createPen(-1, style, width, new MFColor(JDC.convertColor(color)));
	}
}
