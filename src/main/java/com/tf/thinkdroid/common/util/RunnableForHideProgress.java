/*
 * Dismisses the dialog held by an Updater, and does nothing when that dialog is no longer showing.
 */
package com.tf.thinkdroid.common.util;

final class RunnableForHideProgress implements Runnable {

	private final Updater updater;

	RunnableForHideProgress(Updater updater) {
		this.updater = updater;
	}

	public final void run() {
		if (updater.dlg.isShowing()) {
			updater.dlg.dismiss();
		}
	}
}
