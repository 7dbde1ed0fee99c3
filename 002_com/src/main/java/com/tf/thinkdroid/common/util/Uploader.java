/*
 * Starts the upload service for a saved document and shows its progress in the calling activity.
 * start() switches to the UI thread, syncs the saved path through CloudSyncUtil, and passes the
 * service a Messenger. The service reports back through numbered messages, and
 * UploadCallbackHandler turns each code into calls on a MessageHandler: it opens the progress
 * dialog, fills the bar, or closes it and shows a toast.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.tf.thinkdroid.common.R;

import java.text.NumberFormat;

public final class Uploader {
	
	public static void start(final Activity activity, final Intent intent) {
		Log.i(activity.getPackageName(), "Uploader.start");
		
		// Creating the callback handler on the UI thread binds it to the UI looper, so the
		// service's replies are handled there.
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				final Intent uploadIntent = new Intent("com.tf.thinkdroid.manager.ACTION_UPLOAD");
				// A service is started only by an explicit intent: the action is served in this package.
				uploadIntent.setPackage(activity.getPackageName());
					// Copies all extras of the caller's intent, including "savedFilePath", into
					// the service intent.
					uploadIntent.putExtras(intent);
				
				final String path = intent.getStringExtra("savedFilePath");
				CloudSyncUtil.doSync(activity, path);
				
				final UploadCallbackHandler callbackHandler = 
									new UploadCallbackHandler(activity);
				
				// The Messenger lets the service in another component send Messages back into
				// callbackHandler.
				final Messenger messenger = new Messenger(callbackHandler);
				uploadIntent.putExtra("extra_messenger", messenger);
				activity.startService(uploadIntent);
			}
		});
	}
	
	private static final class UploadCallbackHandler extends Handler {
		private MessageHandler msgHandler; 
		
		private Activity activity; 
		/**
		 * Reused across messages, so the progress-bar setup from message 2 is still in place when
		 * message 3 updates it.
		 */
		private MessageHandler.FileProgressMsg fmsg = new MessageHandler.FileProgressMsg();
		
		UploadCallbackHandler(Activity activity) {
			this.activity = activity;
			msgHandler = new MessageHandler(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// msg.what : 1 means prepare uploading and initialize upload dialog.
			if (msg.what == 1) {
				String fileName = msg.getData().getString("filename");
				String title = activity.getString(R.string.msg_uploader_title);
				String initMsg = activity.getString(R.string.msg_uploader_prepared);
				
				Message uploadMsg = new Message();
				// Code 5 here is a MessageHandler message that carries the dialog setup, not this
				// handler's "finished" code.
				uploadMsg.what = 5;

				MessageHandler.FileProgressInitMsg fileDownLoadInitMsg = new MessageHandler.FileProgressInitMsg();
				fileDownLoadInitMsg.title = title;
				fileDownLoadInitMsg.fileName = fileName;
				fileDownLoadInitMsg.onCancelListener = null;
				fileDownLoadInitMsg.initMsg = initMsg;
				// The dialog cannot be cancelled, and it has no cancel listener.
				fileDownLoadInitMsg.isCancelAble = false;
				uploadMsg.obj = fileDownLoadInitMsg;
				
				msgHandler.sendMessage(uploadMsg);
			} else if (msg.what == 2) { // msg.what = 2 means start uploading and upload progress bar.
				// display progress. use progressbar2.
				this.fmsg.useProgress1 = false;
				this.fmsg.useProgress2 = true;
				this.fmsg.progress2 = 0;
				this.fmsg.progressMax2 = 100;
				this.fmsg.progressText2 =
									activity.getString(R.string.msg_uploader_uploading);
				
				msgHandler.updateFileUpDownProgressDialog(fmsg);
			} else if (msg.what == 3) { // msg.what = 3 means update upload progress bar.
				int myMsg = msg.arg1;
				// arg1 is a whole percent; for example 42 becomes 0.42, which the percent
				// formatter shows as "42%" in the current locale.
				float percentage = myMsg / 100f;
	
				this.fmsg.progress2 = myMsg;
				this.fmsg.progressText2 =
									activity.getString(R.string.msg_uploader_uploading) +
										NumberFormat.getPercentInstance().format(percentage);
				msgHandler.updateFileUpDownProgressDialog(fmsg);
			} else if (msg.what == 4) { // msg.what = 4 means uploading has error.
				// arg1 of 1 means an error; then message 7 is sent to MessageHandler before the
				// toast. arg2 must be a string resource id.
				boolean error = msg.arg1 == 1 ? true : false;
			
				if (error == true) {
					msgHandler.sendEmptyMessage(7);
				}
				
				int resId = msg.arg2;
				String toastMsg = activity.getString(resId);
				msgHandler.showToast(toastMsg);
			} else if (msg.what == 5) { // msg.what = 5 means uploading has finished.
				boolean error = msg.arg1 == 1 ? true : false;
				// Only arg1 of 1 sends message 7 and shows the finish toast; any other value does
				// nothing.
				if (error == true) {
					msgHandler.sendEmptyMessage(7);
					
					String toastMsg = activity.getString(R.string.msg_uploader_finish);
					msgHandler.showToast(toastMsg);
				}
			} else if (msg.what == 6) { // msg.what = 6 means uploading is cancelled.
				msgHandler.sendEmptyMessage(7);
				
				String toastMsg = activity.getString(R.string.msg_uploader_cancelled);
				msgHandler.showToast(toastMsg);
			}
		}
	}
}
