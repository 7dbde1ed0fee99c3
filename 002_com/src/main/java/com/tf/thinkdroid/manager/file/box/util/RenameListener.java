package com.tf.thinkdroid.manager.file.box.util;

/**
 * Listener for Rename operation.
 */
public interface RenameListener extends ResponseListener {

    /**
     * Called upon successful completion of the rename request.
     *
     * @param status String containing Box response status.
     */
    public void onComplete(String status);
}
