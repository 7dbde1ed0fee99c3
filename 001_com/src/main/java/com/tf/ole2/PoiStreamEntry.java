/*
 * Wraps a POI document as a read-only stream entry. createInputStream opens a fresh
 * DocumentInputStream on each call. getBinary copies the document's bytes once into an in-memory
 * binary and caches it, and close releases that binary if one was made.
 */
package com.tf.ole2;

import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;

final class PoiStreamEntry implements StreamEntry {

	private DocumentEntry peer = null;
	
	private PoiStorageEntry parent = null;
	
    /**
     * Holds the bytes loaded by getBinary; it stays null until first requested.
     */
    private RoBinary binary;

	public PoiStreamEntry(DocumentEntry peer, PoiStorageEntry parent) {
		this.peer = peer;
		this.parent = parent;
	}
	
	@Override
	public final String getName() {
		return peer.getName();
	}
	
	public final StorageEntry getParent() {
		return parent;
	}
	
	@Override
	public final boolean isStream() {
		return true;
	}
	
	@Override
	public final int getSize() {
		return peer.getSize();
	}
	
	@Override
	public final InputStream createInputStream() {
		try {
			return new DocumentInputStream(peer);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

    @Override
    public final RoBinary getBinary() {
        // The first call reads the whole document through a new input stream, and later calls
        // return the same binary. I/O errors are rethrown as RuntimeException.
        if (binary == null) {
            try {
            	
                InputStream is = createInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                IoUtil.copy(is, bos);
                binary = RoBinary.createByteArrayBinary(bos.toByteArray());
                if(is != null) {
                	is.close();
                }
                bos.close();
                
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return binary;
    }

    @Override
    public final void close() {
        if (binary != null) {
            binary.close();
        }
    }
}
