package com.tf.thinkdroid.manager.file.box.util;

/**
 * Listener for Get Account Tree operations.
 */
public interface GetAccountTreeListener extends ResponseListener {

    /**
     * Called upon successful completion of the get account tree request.
     *
     * @param boxFolder {@code BoxFolder} containing information for all the sub-folders.
     * @param status String containing Box response status.
     */
    public void onComplete(BoxFolder boxFolder, String status);
}
