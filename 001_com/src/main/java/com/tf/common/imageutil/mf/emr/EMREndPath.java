/*
 * Has no fields of its own, and ends the current path on replay.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public final class EMREndPath extends EMRRecords {
	public final void play(JDC jdc) {
		jdc.endPath();
	}
}
