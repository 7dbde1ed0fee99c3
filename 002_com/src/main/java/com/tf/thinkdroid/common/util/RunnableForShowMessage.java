/*
 * Replaces the progress dialog with a message dialog that shows updater.message and one OK button.
 */
package com.tf.thinkdroid.common.util;

import android.app.AlertDialog;

import com.tf.thinkdroid.common.R;

final class RunnableForShowMessage implements Runnable {
    
	private final Updater updater;
	
	RunnableForShowMessage(Updater updater) {
    	this.updater = updater;
    }
	
	public final void run() {
		// dlg is cancelled before the finishing check, so it closes even when no message follows.
		// The OK button has no listener and only dismisses.
		if (updater.dlg.isShowing()) {
			updater.dlg.cancel();
		}
		
		if(updater.isParentActivityFinishing()) {
			return;
		}
		
		new AlertDialog.Builder(updater.context).setTitle(Updater.UPDATER_TITLE)
				.setMessage(updater.message).setPositiveButton(updater.getString(R.string.ok), null).create()
				.show();
	}
}
