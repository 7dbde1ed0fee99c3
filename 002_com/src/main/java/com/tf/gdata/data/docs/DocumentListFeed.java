/*
 * Ordered collection of parsed entries, filled by FeedParser's handler one entry at a time.
 */
package com.tf.gdata.data.docs;

import com.tf.gdata.data.BaseEntry;

import java.util.LinkedList;
import java.util.List;

public final class DocumentListFeed<E extends BaseEntry> {

	protected List<E> entries = new LinkedList<E>();


	public final void addEntry(E entry) {
		entries.add(entry);
	}


	public final List<E> getEntries() {
		// Returns the live list, not a copy.
		return entries;
	}
}
