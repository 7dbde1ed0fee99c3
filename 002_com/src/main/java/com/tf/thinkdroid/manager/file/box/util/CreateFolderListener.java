package com.tf.thinkdroid.manager.file.box.util;

/**
 * Listener for Create Folder operations.
 */
public interface CreateFolderListener extends ResponseListener {

    /**
     * Called upon successful completion of the create folder request.
     *
     * @param boxFolder <code>BoxFolder</code> which has references of newly created folder.
     * @param status String containing Box response status.
     */
    public void onComplete(BoxFolder boxFolder, String status);
}
