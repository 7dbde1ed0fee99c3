/*
 * Reads one word naming a saved state in load and in play has the device context restore it; it
 * pairs with SaveDC, which saves the state this record returns to.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_RESTOREDC: restores a saved state (negative: relative to the latest).
 */
public final class RestoreDC implements MetaFileRecord {
	private int savedDC;

	public final void load(LittleEndianInputStream stream) throws IOException {
		savedDC = stream.readWORD();
	}

	public final void play(JDC dc) {
		dc.restoreDC(savedDC);
	}
}
