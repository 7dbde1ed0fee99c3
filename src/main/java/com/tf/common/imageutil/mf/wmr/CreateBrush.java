/*
 * Stores a brush's style, color and hatch in load and has the device context create the brush from
 * them in play.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_CREATEBRUSHINDIRECT: creates a brush in the next free slot.
 */
public final class CreateBrush implements MetaFileRecord {
	private int style;
	private int color;
	private int hatch;

	public final void load(LittleEndianInputStream stream) throws IOException {
		style = stream.readWORD();
		color = stream.readDWORD();
		hatch = stream.readWORD();
	}

	public final void play(JDC dc) {
		// The color goes over raw, with no JDC.convertColor step.
		dc.createBrush(-1, style, color, hatch);
	}
}
