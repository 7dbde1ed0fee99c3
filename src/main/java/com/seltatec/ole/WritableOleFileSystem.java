package com.seltatec.ole;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An OLE2 compound file being built; its root is a {@link WritableStorageEntry}.
 */
public interface WritableOleFileSystem extends IOleFileSystem {

	/**
	 * Writes the whole compound file.
	 */
	void writeTo(OutputStream os) throws IOException;

	/**
	 * Adds the property set as a stream of the given name under the root.
	 */
	void addPropertySet(String name, PropertySet propertySet) throws IOException;
}
