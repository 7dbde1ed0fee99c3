package com.tf.thinkdroid.manager.file.online.tf;

/**
 * The root directory of the office's online service: the files url of the logged-in domain. It
 * has no parent.
 */
public final class TFOnlineRootFile extends TFOnlineFile {

    public TFOnlineRootFile(String url) {
        this.url = url;
        this.name = "/";
        this.directory = true;
    }
}
