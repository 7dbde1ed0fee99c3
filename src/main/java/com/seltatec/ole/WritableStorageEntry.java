package com.seltatec.ole;

import com.seltatec.io.RoBinary;

/**
 * A storage to which storages and streams can be added.
 */
public interface WritableStorageEntry extends StorageEntry {

	/**
	 * Takes the 16 bytes in stored order, as the ClassID constants hold them.
	 */
	void setCLSID(byte[] clsid);

	WritableStorageEntry addStorageEntry(String name, byte[] clsid);

	StreamEntry addStreamEntry(String name, RoBinary streamData);

	/**
	 * Adds a copy of the storage (with everything in it) under the same name.
	 */
	WritableStorageEntry copyStorageFrom(StorageEntry src);

	/**
	 * Adds a copy of the stream under the same name.
	 */
	StreamEntry copyStreamFrom(StreamEntry src);
}
