/*
 * Opens an OLE file system over a read-only binary by parsing it into a POI-backed
 * PoiOleFileSystem; the document session argument is not used.
 */
package com.tf.ole2;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.IOleFileSystemFactory;

import java.io.IOException;

public class PoiFileSystemFactory implements IOleFileSystemFactory {

	@Override
	public IOleFileSystem openFileSystem(RoBinary roBinary, DocumentSession documentSession) throws IOException {
		return new PoiOleFileSystem(roBinary);
	}

}
