/*
 * Base for storage and stream entries. It wraps a directory record and the storage that contains
 * it, and the name comes straight from that record.
 */
package com.tf.fastole2;

import com.seltatec.ole.Entry;
import com.seltatec.ole.StorageEntry;

public abstract class TFEntry implements Entry {
	protected StructuredStorageDirectoryEntry entry;
	protected StorageEntry parent;
	
	TFEntry(StructuredStorageDirectoryEntry entry, StorageEntry parent) {
		this.entry = entry;
		this.parent = parent;
	}
	
	public String getName() {
		return entry.name;
	}

	public StorageEntry getParent() {
		return parent;
	}

	final StructuredStorageDirectoryEntry getDirectoryEntry() {
		return entry;
	}

}
