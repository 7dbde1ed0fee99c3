package com.tf.thinkdroid.manager.file.box.util;

/**
 * Listener for Delete operations.
 */
public interface DeleteListener extends ResponseListener {

    /**
     * Called upon successful completion of the delete request.
     *
     * @param status String containing Box response status.
     */
    public void onComplete(String status);
}
