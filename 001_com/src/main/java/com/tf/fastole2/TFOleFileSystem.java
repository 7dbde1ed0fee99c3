/*
 * Read-side OLE file system that holds the root storage of a parsed entry tree. When opened from a
 * file, it also holds the per-thread data whose open random-access files it owns. dispose closes
 * the entry tree first and then every file handle, clearing both references so a second call does
 * nothing. The export helpers walk the tree to flag stream binaries as copy-on-export, or to swap
 * one stream's binary for a temporary-file copy.
 */
package com.tf.fastole2;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.Entry;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.StorageEntry;

import java.io.IOException;

public class TFOleFileSystem implements IOleFileSystem {

	protected TFStorageEntry rootStorageEntry;
	private PerThreadData ptData;
	

	TFOleFileSystem(TFStorageEntry rootStorageEntry) {
		this(rootStorageEntry, null);
	}
	
	TFOleFileSystem(TFStorageEntry rootStorageEntry, PerThreadData fileData) {
		this.rootStorageEntry = rootStorageEntry;
		ptData = fileData;
	}

	public StorageEntry getRoot() {
		return rootStorageEntry;
	}

	public void dispose() {
		if (rootStorageEntry != null) {
			rootStorageEntry.close();
			rootStorageEntry = null;
		}
		if (ptData != null) {
			// 열려 있는 파일들을 모두 닫는다.
			int size = ptData.entries.size();
			for (int i = 0; i < size; i++) {
				PerThreadData.Entry fileEntry = ptData.entries.get(i);
				try {
					// A failure to close one file is logged and the loop continues, so the
					// remaining handles still get closed.
					fileEntry.raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			ptData.entries = null;
			ptData = null;
		}
	}

	public void setCopyFlagOnExport(DocumentSession docSession) {
		if (rootStorageEntry != null) {
			propagateCopyFlag(docSession, rootStorageEntry);
		}
	}
	
	/**
	 * Recurses depth-first; any child that is not a storage is cast to a stream entry, and streams
	 * without a binary are skipped.
	 */
	private void propagateCopyFlag(DocumentSession docSession, TFStorageEntry storage) {
		String[] names = storage.getEntryNames();
		for(int i = 0; i < names.length; ++ i ) {
			Entry entry = storage.getEntry(names[i]);
			if (entry instanceof TFStorageEntry)
				propagateCopyFlag(docSession, (TFStorageEntry) entry);
			else {
				TFRoBinary binary = (TFRoBinary) ((TFStreamEntry) entry).getBinary();
				if (binary != null)
					binary.setBinaryCopyOnExport(true, docSession);
			}
		}
	}

	public final void changeSourceBinaryOnExport (DocumentSession docSession, String streamName) {
		try {
			if (rootStorageEntry != null) {
				Entry entry = rootStorageEntry.getEntry(streamName);
				if (entry instanceof TFStreamEntry) {
					RoBinary binary = ((TFStreamEntry) entry).getBinary();
					if (binary instanceof TFRoBinary)
						((TFRoBinary)binary).changeSourceBinaryOnExport(docSession);
				}
			}
		} catch (IOException e) {
			// I/O failures while copying are logged and swallowed, so the caller gets no signal
			// when the swap did not happen.
			e.printStackTrace();
		}
	}
}
