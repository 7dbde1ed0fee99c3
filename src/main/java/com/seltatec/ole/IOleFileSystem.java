package com.seltatec.ole;

import com.seltatec.io.IDisposable;

/**
 * An OLE2 compound file opened for reading.
 */
public interface IOleFileSystem extends IDisposable {

	/**
	 * Every storage and stream is reached from this storage by name.
	 */
	StorageEntry getRoot();

	void dispose();
}
