/*
 * Reads a COLORREF double word in load and passes it in play as the background color, unconverted,
 * unlike SetPixel, which runs JDC.convertColor first.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_SETBKCOLOR: the background color (a COLORREF).
 */
public final class SetBKColor implements MetaFileRecord {
	private int color;

	public final void load(LittleEndianInputStream stream) throws IOException {
		color = stream.readDWORD();
	}

	public final void play(JDC dc) {
		dc.setBKColor(color);
	}
}
