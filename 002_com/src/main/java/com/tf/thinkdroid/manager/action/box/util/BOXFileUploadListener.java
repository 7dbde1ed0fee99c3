/*
 * Relays upload progress and results to an OnlineFileActionListener. Progress counts are forwarded
 * directly, upload_ok ends in onComplete, and each listed error status becomes an OnlineException
 * code on onFailed. Besides onIOException (code 8), this adapter has separate handlers for
 * FileNotFoundException and MalformedURLException, which report codes 34 and 33. Callers can
 * therefore tell a missing file or a bad URL apart from a general I/O failure.
 */
package com.tf.thinkdroid.manager.action.box.util;

import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.util.BoxFile;
import com.tf.thinkdroid.manager.file.box.util.FileUploadListener;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public final class BOXFileUploadListener implements FileUploadListener {
    final BOXOnlineService.OnlineFileActionListener  listener;

    public BOXFileUploadListener(BOXOnlineService.OnlineFileActionListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("null")
	@Override
    /** <br><br>Result: <br>
     * <li>upload_ok, access_denied, filesize_limit_exceeded, upload_invalid_file_name, not_enough_free_space, upload_some_files_failed,
     * upload_wrong_folder_id, wrong auth token, application_restricted, not_logged_in, unknown_http_response_code
    **/
    public void onComplete(BoxFile bfl, String status) {
    	if(status.equals("upload_ok")){
    		// The BoxFile in bfl is not used; success reports nothing beyond the onComplete call.
    		listener.onComplete();
        }
        else if(status.equals("access_denied")){
            listener.onFailed(new OnlineException(27));
        }
        else if(status.equals("filesize_limit_exceeded")){
            listener.onFailed(new OnlineException(28));
        }
        else if(status.equals("upload_invalid_file_name")){
            listener.onFailed(new OnlineException(29));
        }
        else if(status.equals("not_enough_free_space")){
            listener.onFailed(new OnlineException(30));
        }
        else if(status.equals("upload_some_files_failed")){
            listener.onFailed(new OnlineException(31));
        }
        else if(status.equals("upload_wrong_folder_id")){
            listener.onFailed(new OnlineException(32));
        }
        else if(status.equals("wrong auth token")){
            // This status reports the same code, 32, as upload_wrong_folder_id, so a listener
            // cannot tell them apart by code.
            listener.onFailed(new OnlineException(32));
        }
        else if(status.equals("application_restricted")){
            listener.onFailed(new OnlineException(11));
        }
        else if(status.equals("not_logged_in")){
            listener.onFailed(new OnlineException(9));
        }        
        else if(status.equals("unknown_http_response_code")){
            // Any status outside these branches, including ones missing from the list above,
            // produces no callback.
            listener.onFailed(new OnlineException(10));
        }
    }

    @Override
    public void onProgress(long uploaded) {
        listener.onProgress(uploaded);
    }

	@Override
	public void onFileNotFoundException(FileNotFoundException e) {
        // FileNotFoundException is a subclass of IOException, so it reaches this handler only when
        // the caller dispatches it here instead of to onIOException.
        e.printStackTrace();
        listener.onFailed(new OnlineException(34));
	}

	@Override
	public void onMalformedURLException(MalformedURLException e) {
        e.printStackTrace();
        listener.onFailed(new OnlineException(33));
	}

	@Override
	public void onIOException(IOException e) {
        e.printStackTrace();
        listener.onFailed(new OnlineException(8));
	}
}
