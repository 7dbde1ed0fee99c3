/*
 * Has no fields of its own, and closes the current figure on replay.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public final class EMRCloseFigure extends EMRRecords {
	public final void play(JDC jdc) {
		jdc.closeFigure();
	}
}
