/*
 * Plain data holder for an online file or folder. The caller fills its public fields, and the
 * IFile accessors read them back. The parent is whatever the caller assigned, and the path is the
 * URL.
 */
package com.tf.thinkdroid.manager.file.online.tf;

import com.tf.thinkdroid.manager.file.IFile;

public class TFOnlineFile implements IFile {
    public String  id;
    public String  name;
    public String  url;
    public boolean directory;
    public long    lastModified;
    /**
     * The size is kept as text and parsed on each call. Starting at "0" lets getSize work before a
     * value is assigned.
     */
    public String  size = "0";
    public long    createdTime;
    public String  creatorUserId;
    public String  creatorName;
    public String  creatorId;
    public String  lastEditorUserId;
    public String  lastEditorName;
    public String  lastEditorId;
    public String  ownerUserId;
    public String  ownerName;
    public String  ownerId;
    public boolean flag;
    public boolean published;
    public boolean shared;
    public TFOnlineFile parent;

    public TFOnlineFile() {
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }

    @Override
    public String getName() {
        return name;
    }

    public TFOnlineFile getParent() {
    	return parent;
    }

    @Override
    public final IFile getParentIFile() {
    	return getParent();
    }


    @Override
    public String getPath() {
        return getUrl();
    }

    @Override
    public long getSize() {
    	// Directories report 0 without parsing. For files, the size must be a decimal long,
    	// otherwise Long.parseLong throws NumberFormatException.
    	return isDirectory() ? 0 : Long.parseLong(size);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isDirectory() {
        return directory;
    }

    @Override
    public String toString() {
        return getName() + ", " + getId() + ", " + getUrl();

    }
}
