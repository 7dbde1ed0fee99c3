package com.tf.thinkdroid.manager.file.box;

import com.tf.thinkdroid.manager.file.IFile;

/**
 * A file or folder on Box. Box names its entries by id; the path of a folder is its id too.
 */
public final class BOXOnlineFile implements IFile {

    public long id;
    public String path;
    public String name;
    public boolean isDirectory;
    public IFile parent;
    public long size;
    /** Milliseconds. */
    public long lastModified;
    /** As Box gives it, in seconds. */
    public long createdTime;
    /** Whether the file is shared publicly. */
    public boolean isShared;

    @Override
    public final String getId() {
        // The id is given in decimal, e.g. 12345 gives "12345".
        return Long.toString(id);
    }

    @Override
    public final long getLastModified() {
        return lastModified;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final IFile getParentIFile() {
        return parent;
    }

    @Override
    public final String getPath() {
        // With no path set, the id serves as the path, so requests made by path still reach the
        // entry.
        return path != null ? path : Long.toString(id);
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final boolean isDirectory() {
        return isDirectory;
    }

    @Override
    public String toString() {
        return name;
    }
}
