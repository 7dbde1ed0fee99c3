package com.tf.thinkdroid.manager.file.box.util;

/**
 * Listener for Get Ticket operations.
 */
public interface GetTicketListener extends ResponseListener {

    /**
     * Called upon successful completion of the get ticket request.
     *
     * @param ticket String ticket id.
     * @param status String containing Box response status.
     */
    public void onComplete(String ticket, String status);
}
