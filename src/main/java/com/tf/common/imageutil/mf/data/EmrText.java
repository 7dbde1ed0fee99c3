package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.LittleEndianInputStream;

import java.io.IOException;

/**
 * The text part of a text output record (EMRTEXT).
 */
public final class EmrText {

	public MFPoint ptlReference;
	public int nChars;
	/** offset of the characters from the start of the record */
	public int offString;
	public int fOptions;
	public MFRect rcl;
	/** offset of the character spacing array from the start of the record */
	public int offDx;

	/**
	 * Reads the fields in stream order. Only the offsets are read here, not the characters or the
	 * spacing array they point to.
	 */
	public EmrText(LittleEndianInputStream lis) throws IOException {
		ptlReference = lis.readPointL();
		nChars = lis.readDWORD();
		offString = lis.readDWORD();
		fOptions = lis.readDWORD();
		rcl = lis.readRectL();
		offDx = lis.readDWORD();
	}
}
