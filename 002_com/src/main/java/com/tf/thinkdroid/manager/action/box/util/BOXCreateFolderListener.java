/*
 * Translates create-folder results for a FileActionListener. On create_ok the folder object handed
 * to this callback goes to onComplete, so the caller gets the new folder rather than a status
 * string. Each of the ten error statuses listed in the method comment maps to its own distinct
 * OnlineException code on onFailed. Statuses outside that set produce no callback, and an
 * IOException becomes code 8.
 */
package com.tf.thinkdroid.manager.action.box.util;

import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.util.BoxFolder;
import com.tf.thinkdroid.manager.file.box.util.CreateFolderListener;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.io.IOException;

public final class BOXCreateFolderListener implements CreateFolderListener {
    final BOXOnlineService.FileActionListener  listener;

    public BOXCreateFolderListener(BOXOnlineService.FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    /**
     * result create_ok, application_restricted, not_logged_in, unknown_http_response_code, e_input_params, e_no_access, e_no_folder_name, folder_name_too_big, 
     * invalid_folder_name, status_no_parent, status_s_folder_exists
    **/
    public void onComplete(BoxFolder BoxFolder, String status) {
    	if(status.equals("create_ok")){
    		// The parameter BoxFolder has the same name as its type; inside this method the name
    		// refers to the argument, which is forwarded as the success result.
    		listener.onComplete(BoxFolder);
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
        else if(status.equals("e_input_params")){
            listener.onFailed(new OnlineException(26));
        }
        else if(status.equals("e_no_access")){
            listener.onFailed(new OnlineException(23));
        }
        else if(status.equals("e_no_folder_name")){
            listener.onFailed(new OnlineException(24));
        }
        else if(status.equals("folder_name_too_big")){
            listener.onFailed(new OnlineException(25));
        }
        else if(status.equals("invalid_folder_name")){
            listener.onFailed(new OnlineException(22));
        }
        else if(status.equals("status_no_parent")){
            listener.onFailed(new OnlineException(20));
        }
        else if(status.equals("status_s_folder_exists")){
            listener.onFailed(new OnlineException(21));
        }
        
    }

    @Override
    public void onIOException(IOException e) {
        e.printStackTrace();
        listener.onFailed(new OnlineException(8));
    }

}
