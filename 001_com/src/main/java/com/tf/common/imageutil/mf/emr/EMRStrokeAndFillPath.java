/*
 * Replays a path record by stroking and filling the current path.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public final class EMRStrokeAndFillPath extends EMRFillPath {
	@Override
	public final void play(JDC dc) {
		dc.strokeAndFillPath();
	}

}
