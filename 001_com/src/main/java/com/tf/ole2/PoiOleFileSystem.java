/*
 * Wraps a POIFSFileSystem as a writable OLE file system, either empty or parsed from a read-only
 * binary. The root storage wrapper is built on the first getRoot and reused afterwards. Property
 * sets are serialized and added as streams under that root.
 */
package com.tf.ole2;

import com.seltatec.io.RoBinary;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.WritableOleFileSystem;
import com.seltatec.ole.WritableStorageEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class PoiOleFileSystem implements WritableOleFileSystem {

	private POIFSFileSystem peer = null;
	
	private PoiStorageEntry root = null;
	
	public PoiOleFileSystem() {
		peer = new POIFSFileSystem();
	}
	
	public PoiOleFileSystem(RoBinary roBinary) throws IOException {
		InputStream is = roBinary.createInputStream();
		// The POIFSFileSystem constructor parses the whole input, so the stream can be closed
		// right after.
		peer = new POIFSFileSystem(is);
		is.close();
	}
	
	@Override
	public void dispose() {
		peer = null;
	}

	@Override
	public StorageEntry getRoot() {
		if (root == null) {
			root = new PoiStorageEntry(peer.getRoot(), null);
		}
		return root;
	}

	@Override
	public void writeTo(OutputStream os) throws IOException {
		peer.writeFilesystem(os);
	}

	@Override
	public void addPropertySet(String path, PropertySet propertySet) throws IOException {
		// The cast holds because getRoot returns a PoiStorageEntry, which implements
		// WritableStorageEntry.
		WritableStorageEntry entry = (WritableStorageEntry) getRoot();
		RoBinary roBinary = propertySet.createRoBinary();
		entry.addStreamEntry(path, roBinary);
		roBinary.close();
	}
}
