package com.tf.thinkdroid.manager.file.box.util;

/**
 * Listener for Share operations.
 */
public interface PublicShareListener extends ResponseListener {

    /**
     * Called upon successful completion of the public share file request.
     *
     * @param publicSharedLink String containing the public shared link for the file.
     * @param status String containing Box response status.
     */
    public void onComplete(String publicSharedLink, String status);
}
