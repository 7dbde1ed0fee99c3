/*
 * Reuses the arc record's box and endpoints, but replays them as a chord.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public final class EMRChord extends EMRArc {
	public final void play(JDC jdc) {
		jdc.chord(rclBox, ptlStart, ptlEnd);
	}
}
