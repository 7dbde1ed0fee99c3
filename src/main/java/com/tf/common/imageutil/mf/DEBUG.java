package com.tf.common.imageutil.mf;

import com.tf.base.Debug;

/**
 * Trace output of the metafile players, printed only in debug builds.
 */
public final class DEBUG {

	private DEBUG() {
	}

	public static void DEBUG(String tag, String message) {
		// Checked first, so nothing is printed in release builds.
		if (Debug.isDebug()) {
			Debug.println(tag, message);
		}
	}
}
