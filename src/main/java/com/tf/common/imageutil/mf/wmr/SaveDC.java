/*
 * Carries no parameters: load reads nothing, and play has the device context save its state so a
 * later RestoreDC can bring it back.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_SAVEDC: saves the state of the device context.
 */
public final class SaveDC implements MetaFileRecord {
	public final void load(LittleEndianInputStream stream) throws IOException {
	}

	public final void play(JDC dc) {
		dc.saveDC();
	}
}
