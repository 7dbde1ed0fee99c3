package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.LittleEndianInputStream;

import java.io.IOException;

/**
 * An extended logical font (EXTLOGFONTW); only the LOGFONTW part is used, the names
 * that follow it are skipped with the rest of the record.
 */
public final class ExtLogFontW {

	public LogFont elfLogFont;

	/**
	 * Leaves the stream just after the LOGFONTW part.
	 */
	public ExtLogFontW(LittleEndianInputStream lis) throws IOException {
		elfLogFont = new LogFont(lis);
	}
}
