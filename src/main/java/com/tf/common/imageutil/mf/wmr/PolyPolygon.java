/*
 * Reads the polygon count, each polygon's point count, then all points in one run; play passes the
 * flat array with the counts, so each polygon's points follow the previous one's.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_POLYPOLYGON: several closed polygons filled together.
 */
public final class PolyPolygon implements MetaFileRecord {
	private MFPointF[] points;
	private int[] counts;
	private int polyCount;

	public final void load(LittleEndianInputStream stream) throws IOException {
		polyCount = stream.readWORD() & 0xFFFF;
		counts = new int[polyCount];
		int total = 0;
		for (int i = 0; i < polyCount; i++) {
			counts[i] = stream.readWORD() & 0xFFFF;
			// Example: counts 3 and 4 give a total of 7, and points[3] starts the second polygon.
			total += counts[i];
		}
		points = new MFPointF[total];
		for (int i = 0; i < total; i++) {
			int x = stream.readWORD();
			int y = stream.readWORD();
			points[i] = new MFPointF(x, y);
		}
	}

	public final void play(JDC dc) {
		dc.polyPolyGon(points, counts, polyCount);
	}
}
