package com.tf.thinkdroid.manager.file.box.util;

/**
 * Listener for Move operation.
 */
public interface MoveListener extends ResponseListener {

    /**
     * Called upon successful completion of the move request.
     *
     * @param status String containing Box response status.
     */
    public void onComplete(String status);
}
