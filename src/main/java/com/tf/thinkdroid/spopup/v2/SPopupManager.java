package com.tf.thinkdroid.spopup.v2;

import android.app.Activity;

/**
 * Manager of the second SPopup framework, where the popup is built from {@link Container}s
 * holding {@link Action}s. It is bound to the activity that hosts the popup.
 */
public class SPopupManager {

	private final Activity mActivity;

	public SPopupManager(Activity activity) {
		// Bound once; the manager stays with this activity for its whole life.
		mActivity = activity;
	}

	/** @return the activity hosting the popup */
	public final Activity getActivity() {
		return mActivity;
	}
}
