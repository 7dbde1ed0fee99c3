/*
 * Plain holder for one parsed feed entry; FeedParser fills the public fields directly from XML
 * text and attributes, and toString prints each field on its own line for debugging.
 */
package com.tf.gdata.data;

public final class BaseEntry {

	public String Id;
	public String Etag;
	public String resourceId;
	public String content;
	public String title;
	public String author;
	public String edit_link;
	public String link;
	/**
	 * Timestamp from the entry's updated element as returned by DateTime.getValue(); stays 0 when
	 * none was parsed.
	 */
	public long updated;


	@Override
	public final String toString() {
		return new StringBuffer().append("Id : " + Id + "\n").append("Etag : " + Etag + "\n").append("resourceId : " + resourceId + "\n")
				.append("content : " + content + "\n").append("title : " + title + "\n").append("updated : " + updated + "\n")
				.append("author : " + author + "\n").append("link : " + link + "\n").append("resumable-edit-media link" + edit_link + "\n").toString();
	}
}
