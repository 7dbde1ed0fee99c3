package com.tf.thinkdroid.manager.file.box.util;

/**
 * A file of a Box folder listing.
 */
public final class BoxFile extends DAO {

    /**
     * 0 when the response gives no id or an unreadable one.
     */
    private long mId;
    private String mFileName;
    /**
     * From a listing, the size Box gives. After an upload, the length of the local file.
     */
    private long mSize;
    private long mCreated;
    private long mUpdated;

    public final long getId() {
        return mId;
    }

    public final void setId(long id) {
        mId = id;
    }

    public final String getFileName() {
        return mFileName;
    }

    public final void setFileName(String fileName) {
        mFileName = fileName;
    }

    public final long getSize() {
        return mSize;
    }

    public final void setSize(long size) {
        mSize = size;
    }

    /** @return the creation time, in seconds as Box gives it. */
    public final long getCreated() {
        return mCreated;
    }

    public final void setCreated(long created) {
        mCreated = created;
    }

    /** @return the time of the last change, in seconds as Box gives it. */
    public final long getUpdated() {
        return mUpdated;
    }

    public final void setUpdated(long updated) {
        mUpdated = updated;
    }
}
