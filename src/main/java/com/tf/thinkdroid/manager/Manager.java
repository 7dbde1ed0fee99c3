package com.tf.thinkdroid.manager;

import android.app.Activity;
import android.content.Intent;

import com.tf.base.Debug;
import com.tf.thinkdroid.manager.local.LocalActivity;

/**
 * The entry of the file manager.
 */
public final class Manager {

	private Manager() {
	}

	/**
	 * Shows the manager's home, the local file list. The extras of {@code intent} (the intent
	 * that started the caller) go along, and a document that it carries is handed on as its
	 * data.
	 *
	 * @param activity the activity that shows the manager.
	 * @param intent the intent the caller was started with, or null.
	 */
	public static void actionShowManager(Activity activity, Intent intent) {
		Intent manager = new Intent(activity, LocalActivity.class);
		if (intent != null) {
			if (intent.getExtras() != null) {
				manager.putExtras(intent.getExtras());
			}
			if (intent.getData() != null) {
				manager.setDataAndType(intent.getData(), intent.getType());
			}
		}
		manager.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (!Debug.isDebug()) {
			manager.setPackage(activity.getPackageName());
		}
		activity.startActivity(manager);
	}
}
