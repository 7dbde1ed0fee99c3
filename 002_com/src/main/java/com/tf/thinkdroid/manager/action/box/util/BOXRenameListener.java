/*
 * Converts a rename result into a FileActionListener call. s_rename_node is forwarded unchanged to
 * onComplete, while e_rename_node, e_filename_in_use and the three session and HTTP statuses each
 * map to an OnlineException code on onFailed. Other statuses are ignored, and an IOException is
 * printed and reported as code 8.
 */
package com.tf.thinkdroid.manager.action.box.util;

import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.util.RenameListener;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.io.IOException;

public final class BOXRenameListener implements RenameListener {
    final BOXOnlineService.FileActionListener  listener;

    public BOXRenameListener(BOXOnlineService.FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    /**
     * result s_rename_node, e_rename_node, e_filename_in_use, application_restricted, not_logged_in, unknown_http_response_code
    **/
    public void onComplete(String status) {
    	if(status.equals("s_rename_node")){
    		listener.onComplete(status);
        }
        else if(status.equals("e_rename_node")){
            listener.onFailed(new OnlineException(12));
        }
        else if(status.equals("e_filename_in_use")){
            // The same e_filename_in_use status gives code 13 here but 41 in the copy listener, so
            // the code depends on which operation failed.
            listener.onFailed(new OnlineException(13));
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
