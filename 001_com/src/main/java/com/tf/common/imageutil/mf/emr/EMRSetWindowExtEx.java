/*
 * Reuses the viewport-extent record's parsing but applies the extent to the window instead.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public final class EMRSetWindowExtEx extends EMRSetViewportExtEx {

	@Override
	public final void play(JDC dc) {
		dc.setWindowExt(szlExtent.getWidth(), szlExtent.getHeight());
	}
}
