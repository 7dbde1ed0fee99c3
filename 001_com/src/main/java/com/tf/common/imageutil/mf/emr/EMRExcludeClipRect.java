/*
 * Reuses the intersect-clip record's rectangle, but excludes it from the clip region on replay. It
 * is also tagged as an ExcludeClipRectRecord.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.ExcludeClipRectRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

public final class EMRExcludeClipRect extends EMRIntersectClipRect implements ExcludeClipRectRecord {
	public final void play(JDC jdc) {
		jdc.excludeClipRect(rectlClip);
	}
}
