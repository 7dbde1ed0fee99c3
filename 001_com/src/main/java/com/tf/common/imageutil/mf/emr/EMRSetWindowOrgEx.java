/*
 * Parses like the viewport-origin record but sets the window origin, truncating coordinates to
 * int.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public final class EMRSetWindowOrgEx extends EMRSetViewportOrgEx {

	@Override
	public final void play(JDC dc) {
		dc.setWindowOrg((int)ptlOrigin.x, (int)ptlOrigin.y);
	}

}
