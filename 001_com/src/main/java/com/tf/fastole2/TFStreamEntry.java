/*
 * Stream leaf of the entry tree, backed by an optional RoBinary. Input streams and closing are
 * delegated to the binary, while the size comes from the directory record.
 */
package com.tf.fastole2;

import com.seltatec.io.RoBinary;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import java.io.InputStream;

public final class TFStreamEntry extends TFEntry implements StreamEntry {
    private RoBinary binary;
	
    TFStreamEntry(StructuredStorageDirectoryEntry entry, StorageEntry parent, RoBinary binary) {
		super(entry, parent);
		this.binary = binary;
	}

	public final InputStream createInputStream() {
		RoBinary binary = this.binary;
		if (binary != null) {
			try {
				return binary.createInputStream();
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public final RoBinary getBinary() {
		return binary;
	}

	public final void close() {
		if (binary != null) {
			binary.close();
		}
	}

	public final int getSize() {
		return entry.size;
	}

	public final boolean isStream() {
		return true;
	}
}
