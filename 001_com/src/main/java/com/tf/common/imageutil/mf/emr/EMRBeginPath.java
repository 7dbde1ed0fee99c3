/*
 * Has no fields of its own, and opens a path on replay.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public final class EMRBeginPath extends EMRRecords {
	public final void play(JDC jdc) {
		jdc.beginPath();
	}
}
