/*
 * Reads two ratios in load and in play scales the logical window extent by them: x by xNum/xDenom
 * and y by yNum/yDenom.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_SCALEWINDOWEXT: scales the extent of the logical window.
 */
public final class ScaleWindowExt implements MetaFileRecord {
	private int xNum;
	private int xDenom;
	private int yNum;
	private int yDenom;

	public final void load(LittleEndianInputStream stream) throws IOException {
		// stored in reverse order
		yDenom = stream.readWORD();
		yNum = stream.readWORD();
		xDenom = stream.readWORD();
		xNum = stream.readWORD();
	}

	public final void play(JDC dc) {
		// The arguments go x first, numerator before denominator, the reverse of the order load
		// read them in.
		dc.scaleWindowExtents(xNum, xDenom, yNum, yDenom);
	}
}
