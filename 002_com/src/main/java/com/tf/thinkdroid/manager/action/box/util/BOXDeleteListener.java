/*
 * Converts a delete result into a FileActionListener call. s_delete_node is forwarded unchanged to
 * onComplete, while e_delete_node and the three session and HTTP statuses become OnlineException
 * codes on onFailed. Any other status is ignored, and an IOException is printed and reported as
 * code 8.
 */
package com.tf.thinkdroid.manager.action.box.util;

import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.util.DeleteListener;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.io.IOException;

public final class BOXDeleteListener implements DeleteListener {
    final BOXOnlineService.FileActionListener  listener;

    public BOXDeleteListener(BOXOnlineService.FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    /**
     * result s_delete_node, e_delete_node, application_restricted, unknown_http_response_code,not_logged_in
    **/
    public void onComplete(String status) {
    	if(status.equals("s_delete_node")){
    		listener.onComplete(status);
        }
        else if(status.equals("e_delete_node")){
            // Code 15 is used only for a failed delete among these listeners.
            listener.onFailed(new OnlineException(15));
        }
        else if(status.equals("application_restricted")){
            listener.onFailed(new OnlineException(11));
        }
        else if(status.equals("unknown_http_response_code")){
            listener.onFailed(new OnlineException(10));
        }
        else if(status.equals("not_logged_in")){
            listener.onFailed(new OnlineException(9));
        }        

    }

    @Override
    public void onIOException(IOException e) {
        e.printStackTrace();
        listener.onFailed(new OnlineException(8));
    }

}
