package com.tf.thinkdroid.manager.file.box.util;

/**
 * Listener for Get Auth Token operations.
 */
public interface GetAuthTokenListener extends ResponseListener {

    /**
     * Called upon successful completion of the get auth token request.
     *
     * @param boxUser {@link User} which contains user information and the auth token.
     * @param status String containing Box response status.
     */
    public void onComplete(User boxUser, String status);
}
