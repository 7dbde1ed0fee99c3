package com.tf.thinkdroid.manager.file.online.tf;

/**
 * The root directory of the office's online service: the files url of the logged-in domain. It
 * has no parent. Like every entry's url, it ends in its id ("m" of ".../files/m"), by which the
 * service finds it again (TFOnlineService.getIFile).
 */
public final class TFOnlineRootFile extends TFOnlineFile {

    public TFOnlineRootFile(String url) {
        this.url = url;
        // The id is the text after the last '/'. A url with no '/' gives the whole url as the id.
        this.id = url.substring(url.lastIndexOf('/') + 1);
        this.name = "/";
        this.directory = true;
    }
}
