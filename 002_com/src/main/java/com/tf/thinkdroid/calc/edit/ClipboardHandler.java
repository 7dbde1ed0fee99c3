package com.tf.thinkdroid.calc.edit;

import android.content.Context;

/**
 * Clipboard handler holding the editor context.
 */
public final class ClipboardHandler {

	/**
	 * The editor context supplied by the caller.
	 */
	Context context;

	public ClipboardHandler(Context context) {
		this.context = context;
	}
}
