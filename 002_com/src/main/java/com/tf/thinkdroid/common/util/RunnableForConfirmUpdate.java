/*
 * Shows a dialog that asks the user to confirm an update, with the Updater handling both buttons.
 * Nothing is shown once the parent activity is finishing.
 */
package com.tf.thinkdroid.common.util;

import android.app.AlertDialog;

import com.tf.thinkdroid.common.R;

final class RunnableForConfirmUpdate implements Runnable {
    
	private final Updater updater;
	
    RunnableForConfirmUpdate(Updater updater) {
    	this.updater = updater;
    }
	
	public final void run() {
		if(updater.isParentActivityFinishing()) {
			return;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(updater.context);
		// Updater is the click listener for both OK and Cancel, so it tells them apart by the
		// button it receives.
		builder.setTitle(Updater.UPDATER_TITLE).setMessage(updater.getString(R.string.updater_confirm_update))
				.setPositiveButton(updater.getString(R.string.ok), updater)
				.setNegativeButton(updater.getString(R.string.cancel), updater);

		builder.show();
	}
}
