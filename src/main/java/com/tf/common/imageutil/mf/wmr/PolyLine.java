/*
 * Reads a count and that many x, y pairs in load; play draws them as connected segments.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_POLYLINE: connected line segments.
 */
public final class PolyLine implements MetaFileRecord {
	private MFPointF[] points;
	private int count;

	public final void load(LittleEndianInputStream stream) throws IOException {
		// The mask keeps count in 0..65535, so the array size is never negative; 0 gives an empty
		// array.
		count = stream.readWORD() & 0xFFFF;
		points = new MFPointF[count];
		for (int i = 0; i < count; i++) {
			int x = stream.readWORD();
			int y = stream.readWORD();
			points[i] = new MFPointF(x, y);
		}
	}

	public final void play(JDC dc) {
		dc.polyLine(points, count);
	}
}
