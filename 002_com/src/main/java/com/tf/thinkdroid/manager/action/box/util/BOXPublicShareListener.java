/*
 * Turns a public-share result into a FileActionListener call. On share_ok the shared link string
 * goes to onComplete. wrong_node, share_error and the three session and HTTP statuses go to
 * onFailed with fixed OnlineException codes. Unlisted statuses produce no callback, and an
 * IOException becomes code 8.
 */
package com.tf.thinkdroid.manager.action.box.util;

import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.util.PublicShareListener;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.io.IOException;

public final class BOXPublicShareListener implements PublicShareListener {
    final BOXOnlineService.FileActionListener  listener;

    public BOXPublicShareListener(BOXOnlineService.FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    /**
     * result share_ok, wrong_node, application_restricted, unknown_http_response_code, not_logged_in, share_error
    **/
    public void onComplete(String shared_link, String status) {
    	if(status.equals("share_ok")){
    		// Only this branch uses shared_link; on every failure path the link argument is
    		// ignored.
    		listener.onComplete(shared_link);
        }
        else if(status.equals("wrong_node")){
            listener.onFailed(new OnlineException(16));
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
        else if(status.equals("share_error")){
        	listener.onFailed(new OnlineException(17));
        }
    }

    @Override
    public void onIOException(IOException e) {
        e.printStackTrace();
        listener.onFailed(new OnlineException(8));
    }
}
