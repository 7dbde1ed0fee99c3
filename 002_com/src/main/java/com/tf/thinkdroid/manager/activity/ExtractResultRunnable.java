/*
 * Delivers the extraction outcome on the UI thread. It shows a failure message or the destination
 * directory, returns the original intent with an "extracted_to_dir" extra, and finishes the
 * activity.
 */
package com.tf.thinkdroid.manager.activity;

import android.app.Activity;
import android.content.Intent;

import com.tf.thinkdroid.common.R;

final class ExtractResultRunnable implements Runnable {

	final ExtractActivity activity;
	final boolean success;
	final String destDir;
	
	ExtractResultRunnable(ExtractActivity activity, boolean success, String destDir) {
		this.activity = activity;
		this.success = success;
		this.destDir = destDir;
	}
	
	@Override
	public void run() {

		if (!success) {
			activity.showMessage(activity.getString(R.string.msg_extract_failed));
		} else {
			String format = activity.getString(R.string.msg_extract_completed);
			String msg = String.format(format, destDir);
			activity.showMessage(msg);
		}

		// The result code is RESULT_OK on both branches; destDir is included even after a failure
		// and may be null when no directory was computed.
		Intent intent = new Intent(activity.orgIntent);
		intent.putExtra("extracted_to_dir", destDir);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
