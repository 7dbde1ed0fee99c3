/*
 * Converts a move result into a FileActionListener call. s_move_node is forwarded unchanged to
 * onComplete, while e_move_node and the three session and HTTP statuses become OnlineException
 * codes on onFailed. Any other status is ignored, and an IOException is printed and reported as
 * code 8.
 */
package com.tf.thinkdroid.manager.action.box.util;

import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.util.MoveListener;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.io.IOException;

public final class BOXMoveListener implements MoveListener {
    final BOXOnlineService.FileActionListener  listener;

    public BOXMoveListener(BOXOnlineService.FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    /**
     * result s_move_node, e_move_node, application_restricted, not_logged_in, unknown_http_response_code
    **/
    public void onComplete(String status) {
    	if(status.equals("s_move_node")){
    		listener.onComplete(status);
        }
        else if(status.equals("e_move_node")){
            // Code 14 is used only for a failed move among these listeners.
            listener.onFailed(new OnlineException(14));
        }
        else if(status.equals("application_restricted")){
            listener.onFailed(new OnlineException(11));
        }
        else if(status.equals("not_logged_in")){
            listener.onFailed(new OnlineException(9));
        }        
        else if(status.equals("unknown_http_response_code")){
            listener.onFailed(new OnlineException(10));
        }
    }

    @Override
    public void onIOException(IOException e) {
        e.printStackTrace();
        listener.onFailed(new OnlineException(8));
    }

}
