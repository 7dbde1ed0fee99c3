/*
 * Reuses the select-object record's index, and deletes that object on replay.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public final class EMRDeleteObject extends EMRSelectObject {
	public final void play(JDC jdc) {
		jdc.deleteObject(ihObject);
	}
}
