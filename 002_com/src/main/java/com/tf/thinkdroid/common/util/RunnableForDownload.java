/*
 * Downloads the update package through the Updater and reports the outcome in order: a start toast
 * and notification, the download, then the result message, the success flag, a result toast and
 * the finished notification.
 */
package com.tf.thinkdroid.common.util;

import com.tf.thinkdroid.common.R;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

final class RunnableForDownload implements Runnable {
    
	private final Updater updater;
	
    RunnableForDownload(Updater updater) {
    	this.updater = updater;
    }
	
	public final void run() {
		try {
			updater.message = updater.getString(R.string.updater_download_started);
			updater.handler.post(updater.showToast);
			updater.downloadNotificationStarted();
			// Only a true return sets downloadSuccess to true. A false return and every caught
			// exception leave it false.
			boolean downloadSuccess = updater.downloadApk();
			if (downloadSuccess) {
				updater.message = updater.getString(R.string.updater_download_completed);
				updater.downloadSuccess = true;
			} else {
				updater.message = updater.getString(R.string.updater_update_failed);
				updater.downloadSuccess = false;
			}
		} catch (SocketException ce) {
			ce.printStackTrace();
			// Socket errors, unknown hosts and timeouts share the connection-refused text, while
			// any other IOException gets the update-failed text. These subclasses must be caught
			// before IOException.
			updater.message = updater.getString(R.string.msg_connection_refused);
			updater.downloadSuccess = false;
		} catch (UnknownHostException ce) {
			ce.printStackTrace();
			updater.message = updater.getString(R.string.msg_connection_refused);
			updater.downloadSuccess = false;
		} catch (SocketTimeoutException se) {
			se.printStackTrace();
			updater.message = updater.getString(R.string.msg_connection_refused);
			updater.downloadSuccess = false;
		} catch (IOException e) {
			e.printStackTrace();
			updater.message = updater.getString(R.string.updater_update_failed);
			updater.downloadSuccess = false;
		}
		
		// Reached after every caught outcome, so each start toast and notification is followed by
		// a result toast and a finished notification.
		updater.handler.post(updater.showToast);
		updater.downloadNotificationFinished();
	}
}
