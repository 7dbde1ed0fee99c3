/*
 * Storage node of the entry tree that keeps its children in insertion order and looks them up by
 * name. Names are compared after UTF-8 URL encoding. close walks the subtree, releasing each
 * stream's binary before emptying the child list.
 */
package com.tf.fastole2;

import com.tf.ole2.PoiPropertySet;
import com.seltatec.io.IoUtil;
import com.seltatec.ole.Entry;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class TFStorageEntry extends TFEntry implements StorageEntry {

	protected Vector<Entry> childEntries = new Vector<Entry>();
	
	TFStorageEntry(StructuredStorageDirectoryEntry entry, StorageEntry parent) {
		super(entry, parent);
	}
	
	final void addChildEntry(Entry childEntry) {
		childEntries.add(childEntry);
	}

	public byte[] getCLSID() {
		return entry.clsId.getBytes();
	}
	
	public Entry getEntry(final String name) {
		// 자식 엔트리들을 순서대로 검사하여 URL 인코딩된 이름이 같은 엔트리를 찾는다.
		Vector<Entry> children = childEntries;
		// The scan is linear and the first child whose encoded name matches wins, so with
		// duplicate names the earliest added is returned.
		final String URLencode = encode(name);
		for(Entry e : children) {
	        if (encode(e.getName()).equals(URLencode)) return e;
		}
		return null;
	}
	
	private static String encode(String s) {
		try {
			// The encoding name is an alias of UTF-8, which every Java platform supports, so the
			// wrapped exception is not expected to occur.
			return URLEncoder.encode(s, "utf8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public String[] getEntryNames() {
		Vector<Entry> children = childEntries;
		String[] entryNames = new String[children.size()];
		for(int i = 0; i < children.size(); ++i)
			entryNames[i] = new String(children.get(i).getName());
		return entryNames;
	}

	public PropertySet getPropertySet(IOleFileSystem fileSystem, final String name) {
		// A child that exists but is not a stream makes this cast throw ClassCastException; a
		// missing name gives a null result.
		StreamEntry stream = (StreamEntry)getEntry(name);
		PoiPropertySet p = null;
		if (stream != null) {
			InputStream in = null;
			try {
				in = stream.createInputStream();
				p = new PoiPropertySet(in);
			} catch (Exception e) {
				e.printStackTrace();
				p = null;
			} finally {
				IoUtil.close(in);
			}
		}
		return p;
	}

	public boolean isStream() {
		return false;
	}

	final void close() {
		Vector<Entry> children = childEntries;
		for(Entry e : children) {
			if(e instanceof TFStorageEntry) {
				((TFStorageEntry)e).close();
			} else {
				((TFStreamEntry)e).close();
			}
		}
		children.clear();
	}
}
