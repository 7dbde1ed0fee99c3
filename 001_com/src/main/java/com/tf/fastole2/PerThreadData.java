package com.tf.fastole2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>per thread data</p>
 */
final class PerThreadData {
	
	static final class Entry {
		Thread thread;
		RandomAccessFile raf;
		VirtualStream vs;
		byte[] cache;
		int cacheSectorStartIndex = -1;
		int cacheSectorEndIndex = -1;
		int cacheSize = 0;
		
		public Entry(Thread thread, RandomAccessFile raf) {
			this.thread = thread;
			this.raf = raf;
		}
	}
	
	private File source;
	List<Entry> entries = new ArrayList<Entry>();
	private int defaultSize = 512;
	
	PerThreadData(File source) {
		this.source = source;
	}
	
	public final synchronized Entry getEntryForThread() {
		Thread t = Thread.currentThread();

		// The search runs backwards, so threads added most recently are found first. Lookup and
		// insertion happen under this object's lock, so concurrent first calls do not race.
		for (int i = entries.size() - 1; i >= 0; i--) {
			Entry e = entries.get(i);
			if (e.thread == t) {
				return e;
			}
		}
		
		byte[] cache = new byte[defaultSize];

		try {
			// Each thread opens its own read-only file handle, so seeks from one thread never move
			// another thread's file position; the handles are kept in the list and never closed
			// here.
			RandomAccessFile raf = new RandomAccessFile(source, "r");
			Entry e = new Entry(t, raf);
			e.cache = cache;
			entries.add(e);
			return e;
		} catch (FileNotFoundException ex) {
			throw new RuntimeException(ex);
		}
	}
}
