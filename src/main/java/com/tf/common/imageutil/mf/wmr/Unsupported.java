package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.DEBUG;
import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * A record the player doesn't support: its body is skipped and playing it does nothing.
 */
public final class Unsupported implements MetaFileRecord {
	/**
	 * The record name is used only for the trace line and the toString text; it has no effect on
	 * drawing.
	 */
	private final String name;

	public Unsupported(String name) {
		this.name = name;
	}

	public final void load(LittleEndianInputStream stream) throws IOException {
		// the body is skipped by the file with the rest of the record
	}

	public final void play(JDC dc) {
		// Playing only writes a trace line, so an unsupported record never stops the playback.
		DEBUG.DEBUG("WMF", "unsupported record : " + name);
	}

	@Override
	public String toString() {
		return "Unsupported(" + name + ")";
	}
}
