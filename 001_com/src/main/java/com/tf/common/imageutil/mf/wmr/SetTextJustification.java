/*
 * Reads a text-justification record and replays it through the device context. The stream stores
 * the break count before the extra space, but play passes the extra space first and the count
 * second.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public final class SetTextJustification implements MetaFileRecord {
	private int nBreakCount;
    private int nBreakExtra;

	public final void load(LittleEndianInputStream stream) throws IOException {
		nBreakCount = stream.readWORD();
        nBreakExtra = stream.readWORD();
	}

	public final void play(JDC dc) {
		dc.setTextJustification(nBreakExtra, nBreakCount);
	}
}
