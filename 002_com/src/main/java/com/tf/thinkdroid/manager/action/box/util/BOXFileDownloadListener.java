/*
 * Relays download progress and outcome to an OnlineFileActionListener. onProgress forwards the
 * count untouched, and download_ok ends with a no-argument onComplete. Cancellation, failure,
 * permission, restriction, token and session statuses each map to an OnlineException code via
 * onFailed. A status matched by no branch leaves the listener without a final callback.
 */
package com.tf.thinkdroid.manager.action.box.util;

import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.box.util.FileDownloadListener;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.io.IOException;

public final class BOXFileDownloadListener implements FileDownloadListener {

    final BOXOnlineService.OnlineFileActionListener  listener;

    public BOXFileDownloadListener(BOXOnlineService.OnlineFileActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(String status) {
        if(status.equals("download_ok")){
            // Success carries no value, unlike the FileActionListener adapters that pass a status,
            // folder or link.
            listener.onComplete();
        }
        else if(status.equals("download_cancelled")){
            listener.onFailed(new OnlineException(35));
        }
        else if(status.equals("download_fail")){
            listener.onFailed(new OnlineException(36));
        }
        else if(status.equals("permissions_error")){
            listener.onFailed(new OnlineException(37));
        }
        else if(status.equals("restricted")){
            listener.onFailed(new OnlineException(38));
        }
        else if(status.equals("wrong auth token")){
            // This status is matched with spaces in it, unlike the underscore-separated ones, so
            // the text must match exactly.
            listener.onFailed(new OnlineException(39));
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
    public void onProgress(long downloaded) {
        // The count is forwarded without scaling or accumulation.
        listener.onProgress(downloaded);
    }

    @Override
    public void onIOException(IOException e) {
        e.printStackTrace();
        listener.onFailed(new OnlineException(8));
    }
}
