package com.tf.thinkdroid.manager.file.box.util;

/**
 * Receives the result of a Box copy request.
 */
public interface CopyListener extends ResponseListener {

    /**
     * @param status the status of the response: s_copy_node on success.
     */
    public void onComplete(String status);
}
