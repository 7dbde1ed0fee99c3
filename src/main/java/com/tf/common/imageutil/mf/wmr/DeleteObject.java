/*
 * Reads the index of an object table slot in load and, in play, tells the device context to delete
 * the object in that slot.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * META_DELETEOBJECT: frees a slot of the object table.
 */
public final class DeleteObject implements MetaFileRecord {
	private int index;

	public final void load(LittleEndianInputStream stream) throws IOException {
		index = stream.readWORD();
	}

	public final void play(JDC dc) {
		dc.deleteObject(index);
	}
}
