/*
 * Describes a file or folder on a file server, filled in through setters and exposed through
 * IFile. A new instance defaults to a directory with an empty path, size and index of -1, no read
 * or write permission, and unlocked. When no parent was assigned, getParentIFile builds one from
 * the slash-separated path and caches it in the public parent field, so later calls return the
 * same object.
 */
package com.tf.thinkdroid.manager.file.online.tfs;

import com.tf.thinkdroid.manager.file.IFile;

public class TFServerFile implements IFile {
	protected long fileIndex;
	private String id;
	protected int uid;
	protected boolean read;
	protected boolean write;
	protected long created;
	protected String name;
	protected String path;
	protected long lastModified;
	protected String url;
	protected String creator;
	protected boolean directory;
	protected long size;
	protected String productType;
	protected boolean locked;
	protected boolean shared;
	/**
	 * Either assigned by the caller or filled in lazily by getParentIFile; once it is non-null it
	 * is returned as is, without checking the path.
	 */
	public TFServerFile parent;

    public TFServerFile() {
        this.path = "";
        this.directory = true;
        this.size = -1;
        this.read = false;
        this.write = false;
        this.fileIndex = -1;
        this.locked = false;
    }

	public final long getCreated() {
		return created;
	}

	public final String getCreator() {
		return creator;
	}

	/**
	 * @return the fileIndex
	 */
	public final long getFileIndex() {
		return fileIndex;
	}

	@Override
	public final String getId() {
		return id;
	}

	@Override
	public final long getLastModified() {
		return lastModified;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public final IFile getParentIFile() {
		if (parent != null) {
			return parent;
		}

    	// A null path, "/" and the empty path have no parent.
    	if (path != null && !(path.equals("/") || path.equals(""))) {
    		String ph = path;
    		// Dropping a trailing slash makes "/docs/" resolve like "/docs".
    		if (ph.endsWith("/")) {
    			ph = ph.substring(0, ph.length()-1);
    		}

    		// "/a/b/c.txt" gives parent path "/a/b" named "b". "/a" gives parent path "" named
    		// "Storage". A path with no slash, like "x", gets no parent.
    		int pos = ph.lastIndexOf("/");
    		if (pos >=0) {
    			String parentPath = ph.substring(0, pos);

    			// The built parent keeps the constructor defaults, so it is a directory with size
    			// -1 and no permissions.
    			parent = new TFServerFile();
    			parent.path = parentPath;
    			// "Storage" remains the name only when the parent path has no slash left, as for
    			// the top-level parent "".
    			parent.name = "Storage";

    			pos = parentPath.lastIndexOf("/");
    			if (pos >=0) {
    				parent.name = parentPath.substring(pos+1, parentPath.length());
    			}
    			return parent;
    		}
    	}
		return null;
	}


	@Override
	public String getPath() {
		return path;
	}

	@Override
	public final long getSize() {
		return size;
	}


	@Override
	public boolean isDirectory() {
		return directory;
	}

	public final boolean isRead() {
		return read;
	}

	public final boolean isShared() {
		return shared;
	}

	public final boolean isWrite() {
		return write;
	}

	public final void setCreator(String creator) {
		this.creator = creator;
	}

	public final void setDirectory(boolean directory) {
		this.directory = directory;
	}

	/**
	 * @param fileIndex
	 *            the fileIndex to set
	 */
	public final void setFileIndex(long fileIndex) {
		this.fileIndex = fileIndex;
	}

	public final void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final void setProductType(String productType) {
		this.productType = productType;
	}

	public final void setRead(boolean read) {
		this.read = read;
	}

	public final void setShared(boolean shared) {
		this.shared = shared;
	}

	public final void setSize(long size) {
		this.size = size;
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setWrite(boolean write) {
		this.write = write;
	}
}
