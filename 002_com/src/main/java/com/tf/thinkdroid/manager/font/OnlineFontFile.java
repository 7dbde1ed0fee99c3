/*
 * Describes a downloadable font, built from a host, a relative download path and a relative
 * thumbnail path. Its name is taken from the download path, and full URLs are the host joined to
 * each path. It has no parent, its last-modified time is 0, and its installed flag can be changed
 * after construction.
 */
package com.tf.thinkdroid.manager.font;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.file.IFile;

public final class OnlineFontFile extends FontFile {
    private String host;
    String downloadUrl;
    private String thumbnailUrl;

    /**
     * Create a new OnlineFontFile
     * 
     * @param fontID fontID
     * @param host URL part of file
     * @param size File size
     * @param downloadUrl download URL
     * @param thumbnailUrl thumbnail URL
     */
    public OnlineFontFile(String fontID, String host, long size, String downloadUrl, String thumbnailUrl, String localeStr, String infoStr, boolean isInstalled) {
        super(fontID, FileUtils.getFileNameFromPath(downloadUrl), size, localeStr, infoStr, isInstalled);
        this.host = host;
        this.downloadUrl = downloadUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public final String getFilePath() {
        // For a font named N, the local file is root + N + "/" + N, inside the same directory
        // where the adapter reads thumbnail.png.
        return FileUtils.getFontRootDir() + getName() + "/" + getName();
    }

    @Override
    public final String getId() {
        return fontID;
    }

    @Override
    public final long getLastModified() {
        return 0;
    }

    @Override
    public final String getName() {
        return FileUtils.getFileNameFromPath(downloadUrl);
    }

    @Override
    public final IFile getParentIFile() {
        return null;
    }

    @Override
    public final String getPath() {
        // The host and the path are joined with no separator, so any slash between them must come
        // from one of the two strings.
        return host+downloadUrl;
    }

    @Override
    public final long getSize() {
        return size;
    }

    /**
     * @return Thumbnail file URL
     */
    public final String getThumbnailUrl() {
        return host + thumbnailUrl;
    }

    @Override
    public final boolean isDirectory() {
        return false;
    }

    @Override
    public final boolean isInstalled() {
        return isInstalled;
    }
    
    /**
     * Marks whether this file is installed.
     */
    @Override
    public final void setInstalled(boolean set) {
        isInstalled = set;
    }
}
