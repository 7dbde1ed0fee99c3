/*
 * Turns an entry feed into BaseEntry objects through a SAX handler. startElement and endElement
 * raise and clear one flag per element of interest, and characters appends text to whichever field
 * the active flags select. A new entry is created when an entry element opens, and it is added to
 * the entries feed when that element closes. The entries field must be assigned before parsing
 * starts, since endElement adds each finished entry to it.
 */
package com.tf.gdata.util;

import com.tf.gdata.data.BaseEntry;
import com.tf.gdata.data.DateTime;
import com.tf.gdata.data.docs.DocumentListFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class FeedParser<E extends BaseEntry> {

	/**
	 * Destination for finished entries; it is never created here.
	 */
	public DocumentListFeed<E> entries;


	public final class NewHandler extends DefaultHandler {

		private boolean in_entry = false;
		private boolean in_id = false;
		private boolean in_updated = false;
		private boolean in_title = false;
		private boolean in_content = false;
		private boolean in_resourceid = false;
		private boolean in_author = false;
		private boolean in_author_name = false;
		/**
		 * Raw text of the current updated element, kept across characters calls so a timestamp
		 * split into chunks can be parsed once whole.
		 */
		private String updated;
		private E entry = null;


		public NewHandler() {

		}


		@Override
		public final void startElement(String uri, String localName, String name, Attributes attributes) {

			// Matches on the qualified name, so a prefixed tag such as gd:resourceId only matches
			// with exactly that prefix.
			if ("entry".equals(name)) {
				in_entry = true;
				// The cast is unchecked; because BaseEntry is final, E can only be BaseEntry
				// itself.
				entry = (E) new BaseEntry();
				entry.Etag = attributes.getValue("gd:etag");
				updated = null;
			} else if ("id".equals(name)) {
				in_id = true;
			} else if ("updated".equals(name)) {
				in_updated = true;
			} else if ("title".equals(name)) {
				in_title = true;
			} else if ("content".equals(name)) {
				in_content = true;
				// Stores the src attribute first; any text inside the element is then appended to
				// it.
				entry.content = attributes.getValue("src");
			} else if ("gd:resourceId".equals(name)) {
				in_resourceid = true;
			} else if ("author".equals(name)) {
				in_author = true;
			} else if ("name".equals(name)) {
				in_author_name = true;
			} else if ("link".equals(name) && in_entry) {
				String rel_val = attributes.getValue("rel");
				if (rel_val != null && rel_val.equals("alternate")) {
					entry.link = attributes.getValue("href");
				} else if (rel_val != null && rel_val.equals("http://schemas.google.com/g/2005#resumable-edit-media")) {
					String link_val = attributes.getValue("href");
					entry.edit_link = link_val;
				}
			}
		}


		@Override
		public final void endElement(String uri, String localName, String name) {

			if ("entry".equals(name)) {
				in_entry = false;
				if (entry != null) {
					// The entry object is not cleared here; the next entry element replaces it.
					entries.addEntry(entry);
				}
				updated = null;
			} else if ("id".equals(name)) {
				in_id = false;
			} else if ("updated".equals(name)) {
				in_updated = false;
			} else if ("title".equals(name)) {
				in_title = false;
			} else if ("content".equals(name)) {
				in_content = false;
			} else if ("gd:resourceId".equals(name)) {
				in_resourceid = false;
			} else if ("author".equals(name)) {
				in_author = false;
			} else if ("name".equals(name)) {
				in_author_name = false;
			}
		}


		@Override
		public final void characters(char ch[], int start, int length) throws SAXException {
			// Text outside an entry is ignored, so feed-level id or title elements never reach an
			// entry.
			if (in_entry) {
				String t = new String(ch, start, length);
				String s;
				if (in_id) {
					s = entry.Id;
					// SAX may deliver one text node in several calls, so each chunk is appended
					// rather than assigned.
					s = s != null ? s + t : t;
					entry.Id = s;
				} else if (in_updated) {
					s = updated != null ? updated + t : t;

					// Each chunk re-parses all text collected so far; if that throws
					// NumberFormatException, the earlier value is kept until a later chunk
					// completes the timestamp.
					try {
						long l = (DateTime.parseDateTime(s).getValue());
						entry.updated = l;
					} catch (NumberFormatException ex) {
					}
					updated = s;
				} else if (in_title) {
					s = entry.title;
					s = s != null ? s + t : t;
					entry.title = s;
				} else if (in_content) {
					s = entry.content;
					s = s != null ? s + t : t;
					entry.content = s;
				} else if (in_resourceid) {
					s = entry.resourceId;
					s = s != null ? s + t : t;
					entry.resourceId = s;
				} else if (in_author_name) {
					// A name counts only inside author, so other name elements leave author unset.
					if (in_author) {
						s = entry.author;
						s = s != null ? s + t : t;
						entry.author = s;
					}
				}
			}
		}
	}
	
}
