/*
 * Adapts copy results to a FileActionListener. The status s_copy_node is passed through to
 * onComplete, and each known error status becomes an OnlineException with a fixed code on
 * onFailed. Unlisted statuses trigger no callback, and an IOException is reported as code 8.
 */
package com.tf.thinkdroid.manager.action.box.util;

import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.util.CopyListener;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.io.IOException;

public final class BOXCopyListener implements CopyListener {
    final BOXOnlineService.FileActionListener  listener;

    public BOXCopyListener(BOXOnlineService.FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    /**
     * result s_copy_node, e_filename_in_use, e_copy_node, application_restricted, not_logged_in, unknown_http_response_code
    **/
    public void onComplete(String status) {
    	if(status.equals("s_copy_node")){
    		// The listener receives the status string itself rather than a result object, as in
    		// the delete, move and rename listeners.
    		listener.onComplete(status);
        }
    	else if(status.equals("e_filename_in_use")){
			// A name clash on copy yields code 41, while the rename listener reports the same
			// status as 13.
			listener.onFailed(new OnlineException(41));
        }
    	else if(status.equals("e_copy_node")){
        	listener.onFailed(new OnlineException(42));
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
        e.printStackTrace();
    }

}
