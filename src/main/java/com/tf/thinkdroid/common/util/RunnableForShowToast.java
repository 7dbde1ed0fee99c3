/*
 * Shows the Updater's message as a short toast, unless the parent activity is already finishing.
 */
package com.tf.thinkdroid.common.util;

import android.widget.Toast;

final class RunnableForShowToast implements Runnable {

	private final Updater updater;

	RunnableForShowToast(Updater updater) {
		this.updater = updater;
	}

	public final void run() {
		if (updater.isParentActivityFinishing()) {
			return;
		}
		// One toast is created and kept on the updater; later runs reuse it and swap in the
		// current message.
		if (updater.toast == null) {
			updater.toast = Toast.makeText(updater.context, updater.message, Toast.LENGTH_SHORT);
		} else {
			updater.toast.setText(updater.message);
		}
		updater.toast.show();
	}
}
