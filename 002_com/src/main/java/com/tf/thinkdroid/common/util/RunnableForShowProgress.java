/*
 * Puts the update-check text into the shared progress dialog dlg and shows it;
 * RunnableForShowMessage cancels it later.
 */
package com.tf.thinkdroid.common.util;

import com.tf.thinkdroid.common.R;

final class RunnableForShowProgress implements Runnable {
    
	private final Updater updater;
	
    RunnableForShowProgress(Updater updater) {
    	this.updater = updater;
    }
	
	public final void run() {
		updater.dlg.setMessage(updater.getString(R.string.updater_check));
		updater.dlg.show();
	}
}
