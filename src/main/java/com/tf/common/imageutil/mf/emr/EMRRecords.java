package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * Base of the enhanced metafile records. The record type has been read by the file; a
 * record reads its size here, then its body (nSize - 8 bytes).
 */
public abstract class EMRRecords implements MetaFileRecord {

	/** the size of the whole record in bytes, type and size included */
	protected int nSize;

	/**
	 * Reads only the size. A subclass that overrides load must call this first, so that the stream
	 * is positioned at the body.
	 */
	public void load(LittleEndianInputStream lis) throws IOException {
		nSize = lis.readDWORD();
	}

	public abstract void play(JDC jdc);

	@Override
	public String toString() {
		return "[" + getClass().getName() + "]\tnSize = " + nSize;
	}
}
