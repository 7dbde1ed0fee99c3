/*
 * Wraps a document-list entry as a read-only IFile and derives its display name once, in the
 * constructor, from the type prefix of the resource id and the entry title. A null entry gives an
 * empty name, a zero timestamp and a null path, which the root subclass relies on. Every instance
 * reports the singleton root as its parent, size 0, and not a directory.
 */
package com.tf.thinkdroid.manager.file.online.google;

import com.tf.gdata.data.BaseEntry;
import com.tf.thinkdroid.manager.action.online.google.GoogleActionConstants;
import com.tf.thinkdroid.manager.file.IFile;

public class GoogleFile implements IFile {
	public BaseEntry entry;
	private String fileName;

	public GoogleFile(BaseEntry entry) {
		this.entry = entry;
		if (this.entry == null) {
			fileName = "";
		} else {
			String resourceId = this.entry.resourceId;
			// The resource id must contain a colon after its type prefix; without one,
			// construction fails.
			int pos = resourceId.indexOf(':');
			if (pos < 0) {
				throw new IllegalStateException("invalid resourcd id: " + resourceId);
			}
			String type = resourceId.substring(0, pos);
			String fname;
			// PDF titles get ".pdf" only when it appears nowhere in them, so "report" becomes
			// "report.pdf".
			if (type.equals("pdf")) {
				fname = this.entry.title;
				if (fname.lastIndexOf(".pdf") < 0) {
					fname += ".pdf";
				}
			} else {
				// Known types get their mapped extension appended; for unknown types the bare
				// title is used.
				String ext = GoogleActionConstants.docTypeToExtMap.get(type);
				if (ext == null) {
					fname = this.entry.title;
				} else {
					fname = this.entry.title + '.' + ext;
				}
			}
			// keep only the part after the last path separator
			pos = fname.lastIndexOf('/');
			// A forward slash is searched first and a backslash only when there is none, so
			// "a/b\c.txt" becomes "b\c.txt".
			if (pos < 0) {
				pos = fname.lastIndexOf('\\');
				if (pos >= 0) {
					fname = fname.substring(pos + 1);
				}
			} else {
				fname = fname.substring(pos + 1);
			}
			fileName = fname;
		}
	}

	@Override
	public final String getId() {
		return null;
	}

	@Override
	public final long getLastModified() {
		return entry == null ? 0 : entry.updated;
	}

	@Override
	public String getName() {
		return fileName;
	}

	@Override
	public IFile getParentIFile() {
		return GoogleRootFile.getInstance();
	}

	@Override
	public String getPath() {
		return entry == null ? null : entry.resourceId;
	}

	@Override
	public final long getSize() {
		return 0;
	}

	@Override
	public boolean isDirectory() {
		return false;
	}
}
