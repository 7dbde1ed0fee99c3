package com.tf.thinkdroid.manager.file.box.util;

/**
 * Listener for tracking File Download progress.
 */
public interface FileDownloadListener extends ResponseListener {

    /**
     * Called to represent the current status of the request.
     *
     * @param updateTotal current total file downloaded in bytes.
     */
    public void onProgress(long updateTotal);

    /**
     * Called upon successful completion of the download request.
     *
     * @param status String containing Box response status.
     */
    public void onComplete(String status);
}
