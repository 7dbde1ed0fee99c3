package com.tf.common.imageutil.mf;

import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * A record of a metafile: it reads itself from the stream and plays itself on a device
 * context.
 */
public interface MetaFileRecord {

	/**
	 * Fills the fields from the stream; play uses only what load has stored.
	 */
	void load(LittleEndianInputStream stream) throws IOException;

	/**
	 * Draws on the device context or changes its state.
	 */
	void play(JDC dc);
}
