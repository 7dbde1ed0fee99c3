package com.tf.thinkdroid.manager.file.box.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A Box folder with the folders and files that a listing found in it.
 */
public final class BoxFolder extends DAO {

    private long mId;
    private String mFolderName;
    /**
     * While null, getPath falls back to the id, so folder 123 has the path "123".
     */
    private String mPath;
    private long mUpdated;
    /**
     * Both lists are final and handed out live. Readers fill them in place, and a caller that adds
     * to them changes this folder.
     */
    private final List<BoxFolder> mFolders = new ArrayList<BoxFolder>();
    private final List<BoxFile> mFiles = new ArrayList<BoxFile>();

    public final long getId() {
        return mId;
    }

    public final void setId(long id) {
        mId = id;
    }

    public final String getFolderName() {
        return mFolderName;
    }

    public final void setFolderName(String folderName) {
        mFolderName = folderName;
    }

    /**
     * @return the path of the folder: its id, as the manager names Box folders.
     */
    public final String getPath() {
        return mPath != null ? mPath : Long.toString(mId);
    }

    public final void setPath(String path) {
        mPath = path;
    }

    /** @return the time of the last change, in seconds as Box gives it. */
    public final long getUpdated() {
        return mUpdated;
    }

    public final void setUpdated(long updated) {
        mUpdated = updated;
    }

    public final List<BoxFolder> getFoldersInFolder() {
        return mFolders;
    }

    public final List<BoxFile> getFilesInFolder() {
        return mFiles;
    }
}
