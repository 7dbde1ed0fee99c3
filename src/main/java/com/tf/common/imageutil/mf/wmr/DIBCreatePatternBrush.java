/*
 * Reads two header words, then lets the given MetaBMP load its bitmap from the same stream; play
 * creates a pattern brush from that bitmap and the color usage.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;
import com.tf.common.imageutil.mf.gdi.MetaBMP;

import java.io.IOException;

/**
 * META_DIBCREATEPATTERNBRUSH: creates a brush with a bitmap pattern in the next free
 * slot.
 */
public final class DIBCreatePatternBrush implements MetaFileRecord {
	private int style;
	private int colorUsage;

	private MetaBMP bmp;

	public DIBCreatePatternBrush(MetaBMP bmp) {
		this.bmp = bmp;
	}

	public final void load(LittleEndianInputStream stream) throws IOException {
		style = stream.readWORD();
		colorUsage = stream.readWORD();
		// Set on the bitmap before bmp.load reads the bitmap data from the stream.
		bmp.setIUsageSrc(colorUsage);
		bmp.load(stream);
	}

	public final void play(JDC dc) {
		dc.createPatternBrush(colorUsage, bmp);
	}
}
