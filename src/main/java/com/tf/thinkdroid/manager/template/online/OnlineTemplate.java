package com.tf.thinkdroid.manager.template.online;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.file.IFile;

/**
 * A template offered by the template server: its module (0 write, 1 calc, 2 show), title, size,
 * the address of its file and of its two thumbnails, and whether it is installed already. The
 * first entry of a list, with an empty title, stands for the whole list ("download all").
 */
public final class OnlineTemplate implements IFile {

    /** The folders of the installed templates of each module, under the template root. */
    public static final String[] TEMPLATE_FOLDER = { "/write/", "/calc/", "/show/" };

    private final int module;
    private final String title;
    /**
     * Size and installed state are mutable; the adapter resets installed when a download fails or
     * is cancelled.
     */
    private long size;
    private final String host;
    private final String downloadUrl;
    private final String smallThumbnailUrl;
    private final String bigThumbnailUrl;
    private boolean installed;

    public OnlineTemplate(int module, String title, long size, String host, String downloadUrl,
            String smallThumbnailUrl, String bigThumbnailUrl, boolean installed) {
        this.module = module;
        this.title = title;
        this.size = size;
        this.host = host;
        this.downloadUrl = downloadUrl;
        this.smallThumbnailUrl = smallThumbnailUrl;
        this.bigThumbnailUrl = bigThumbnailUrl;
        this.installed = installed;
    }

    /** An address given relative to the host gets the host put before it. */
    private String absolute(String url) {
        // Absolute addresses, empty ones, and any address when the host is missing pass through
        // unchanged.
        if (url == null || url.length() == 0 || url.startsWith("http://") || url.startsWith("https://")
                || host == null || host.length() == 0) {
            return url;
        }
        return host.endsWith("/") || url.startsWith("/") ? host + url : host + "/" + url;
    }

    public final int getModule() {
        return module;
    }

    public final String getTitle() {
        return title;
    }

    public final String getHost() {
        return host;
    }

    public final String getDownloadUrl() {
        return absolute(downloadUrl);
    }

    public final String getSmallThumbnailUrl() {
        return absolute(smallThumbnailUrl);
    }

    public final String getBigThumbnailUrl() {
        return absolute(bigThumbnailUrl);
    }

    public final boolean isInstalled() {
        return installed;
    }

    public final void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    @Override
    public final String getId() {
        // Templates have no id or date; they are found by their download address (getPath).
        return null;
    }

    @Override
    public final long getLastModified() {
        return 0;
    }

    /**
     * @return the file name of the template, as its address ends.
     */
    @Override
    public final String getName() {
        // The name comes from the stored address, not the absolute one; without an address the
        // title is the name. The adapter names each template's folder after it.
        return downloadUrl == null ? title : FileUtils.getFileNameFromPath(downloadUrl);
    }

    @Override
    public final IFile getParentIFile() {
        return null;
    }

    /**
     * @return the address the template is downloaded from.
     */
    @Override
    public final String getPath() {
        return getDownloadUrl();
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final boolean isDirectory() {
        return false;
    }

    @Override
    public String toString() {
        return title;
    }
}
