/*
 * Wraps a POI directory as a writable storage entry. getEntry creates a PoiStorageEntry or
 * PoiStreamEntry wrapper on the first request for a name and caches it, so later lookups of that
 * name return the same wrapper. Names are listed straight from the POI directory without using the
 * cache. New storages and streams are created in the POI directory and returned as fresh wrappers
 * that are not put in the cache, and their I/O failures are rethrown as RuntimeException.
 */
package com.tf.ole2;

import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.Entry;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;
import com.seltatec.ole.WritableStorageEntry;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.poi.hpsf.ClassID;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DocumentEntry;

final class PoiStorageEntry implements WritableStorageEntry {
	
	private DirectoryEntry peer = null;
	
	private PoiStorageEntry parent = null;
	
	/**
	 * Created on the first successful lookup; maps a child name to its wrapper.
	 */
	private Map<String, Entry> entriesMap = null;
	
	PoiStorageEntry(DirectoryEntry peer, PoiStorageEntry parent) {
		super();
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

	public final boolean isStream() {
		return false;
	}

	@Override
	public final Entry getEntry(String name) {
		// A cached wrapper is returned first; a miss falls through to the POI directory.
		Entry poiEntry = null;
		if (entriesMap != null) {
			poiEntry = entriesMap.get(name);
			if (poiEntry != null) {
				return poiEntry;
			}
		}
		org.apache.poi.poifs.filesystem.Entry poiEntry0 = null;
		try {
			// POI reports a missing name as FileNotFoundException, which leaves poiEntry0 null, so
			// the method returns null rather than throwing.
			poiEntry0 = peer.getEntry(name);
		} catch (FileNotFoundException e) {
		}
		if (poiEntry0 == null) {
			return null;
		} 
		if (entriesMap == null) {
			entriesMap = new HashMap<String, Entry>();
		}
		// Directory entries get a storage wrapper with this entry as parent; any other kind is
		// wrapped as a document stream.
		if (poiEntry0.isDirectoryEntry() == true) {
			poiEntry = new PoiStorageEntry((DirectoryEntry) poiEntry0, this);
		} else {
			poiEntry = new PoiStreamEntry((DocumentEntry) poiEntry0, this);
		}
		entriesMap.put(name, poiEntry);
		return poiEntry;
	}

	@Override
	public final String[] getEntryNames() {
		// Collects names in the POI directory's iteration order; an empty directory gives an empty
		// array.
		Iterator itr = peer.getEntries();
		ArrayList<String> tmp = new ArrayList<String>();
		while (itr.hasNext()) {
			org.apache.poi.poifs.filesystem.Entry poiEntry = (org.apache.poi.poifs.filesystem.Entry) itr.next();
			tmp.add(poiEntry.getName());
		}
		String[] result = new String[tmp.size()];
		tmp.toArray(result);
		return result;
	}

	@Override
	public final byte[] getCLSID() {
		return peer.getStorageClsid().getBytes();
	}

	@Override
	public final PropertySet getPropertySet(IOleFileSystem oleFileSystem, String name) {
		PoiPropertySet poiPropertySet = null;
		// If no child has that name, null is returned. Any failure while opening or parsing the
		// stream is printed and also gives null, and the input stream is closed in every case.
		StreamEntry streamEntry = (StreamEntry) getEntry(name);
		if (streamEntry != null) {
			InputStream is = null;
            try {
                is = streamEntry.createInputStream();
				poiPropertySet = new PoiPropertySet(is);
			} catch (Exception e) {
				e.printStackTrace();
				poiPropertySet = null;
			} finally {
			    IoUtil.close(is);
			}
		}
		return poiPropertySet;
	}

    //*****************************************************************
    // WritableStorageEntry implementation
    //*****************************************************************

	public final WritableStorageEntry addStorageEntry(String path, byte[] clsid) {
		// If creating the directory fails (e.g. the name is taken), the caller gets the error.
		DirectoryEntry dirEntry = null;
		try {
			// The directory is created first and then given the class ID read from clsid at offset
			// 0. A failing create, such as one on a name already taken, is rethrown unchecked.
			dirEntry = peer.createDirectory(path);
			dirEntry.setStorageClsid(new ClassID(clsid, 0));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return new PoiStorageEntry(dirEntry, this);
	}

	@Override
	public final StreamEntry addStreamEntry(String path, RoBinary streamData) {
        InputStream is = streamData.createInputStream();
        // The private overload already closes the stream after writing; this second close only
        // swallows its IOException.
        StreamEntry entry = addStreamEntry(path, is);
        try {
        	is.close();
		} catch (IOException e) {
		}
		return entry;
	}
	
	/**
	 * As with storages, a failed write is thrown to the caller.
	 */
	private StreamEntry addStreamEntry(String path, InputStream is) {
		DocumentEntry docEntry = null;
		try {
			// createDocument reads the stream into the new document. On failure the stream is
			// closed before the error is rethrown unchecked.
			docEntry = peer.createDocument(path, is);
			is.close();
		} catch (IOException e) {
			IoUtil.close(is);
			throw new RuntimeException(e);
		}
		return new PoiStreamEntry(docEntry, this);
	}

    @Override
    public final void setCLSID(byte[] clsid) {
    	peer.setStorageClsid(new ClassID(clsid, 0));
    }

    @Override
    public final WritableStorageEntry copyStorageFrom(StorageEntry src) {
        // Adds a storage named and classed like src, then copies each child of src into it.
        // Streams are copied directly and storages recurse on dest, so the whole subtree is
        // reproduced under this entry.
        WritableStorageEntry dest = addStorageEntry(src.getName(), src.getCLSID());

        String[] names = src.getEntryNames();
        
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            Entry entry = src.getEntry(name);
            if (entry.isStream()) {
                dest.copyStreamFrom((StreamEntry) entry);
            } else {
                dest.copyStorageFrom((StorageEntry) entry);
            }
        }
        
        return dest;
    }

    @Override
    public final StreamEntry copyStreamFrom(StreamEntry src) {
        // Reads the whole source stream into its binary and writes it as a new stream with the
        // same name.
        return addStreamEntry(src.getName(), src.getBinary());
    }

}
