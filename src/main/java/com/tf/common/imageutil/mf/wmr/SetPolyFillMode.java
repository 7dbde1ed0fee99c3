/*
 * Reads the fill mode word in load and passes it unchanged in play; the mode decides how later
 * Polygon and PolyPolygon records fill overlapping or self-crossing areas.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_SETPOLYFILLMODE: the polygon fill mode (1 alternate, 2 winding).
 */
public final class SetPolyFillMode implements MetaFileRecord {
	private int value;

	public final void load(LittleEndianInputStream stream) throws IOException {
		value = stream.readWORD();
	}

	public final void play(JDC dc) {
		dc.setPolyFillMode(value);
	}
}
