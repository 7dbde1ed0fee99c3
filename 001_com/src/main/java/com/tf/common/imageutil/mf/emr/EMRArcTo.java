/*
 * Reuses the arc record's box and endpoints, but replays them through arcTo.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public final class EMRArcTo extends EMRArc {
	public final void play(JDC jdc) {
		jdc.arcTo(rclBox, ptlStart, ptlEnd);
	}
}
