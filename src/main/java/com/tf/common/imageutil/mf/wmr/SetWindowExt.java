package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_SETWINDOWEXT: the extent of the logical window.
 */
public final class SetWindowExt implements MetaFileRecord {
	private int x;
	private int y;

	public final void load(LittleEndianInputStream stream) throws IOException {
		// y comes before x in the record
		y = stream.readWORD();
		x = stream.readWORD();
	}

	public final void play(JDC dc) {
		// This replaces both window extents. Their ratio to the viewport extents sets the scale in
		// the isotropic and anisotropic mapping modes.
		dc.setWindowExt(x, y);
	}
}
