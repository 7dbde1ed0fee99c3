/*
 * Reads a point record and, on playback, moves the viewport origin to it.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public class EMRSetViewportOrgEx extends EMRRecords {

	/** 32비트 X // 32비트 Y */
	MFPointF ptlOrigin;

	@Override
	public final void load(LittleEndianInputStream leis) throws IOException {
		super.load(leis);

		// nSize includes type and size, so subtracting 8 bounds the body.
		leis.setLimit(nSize - 8);
		ptlOrigin = leis.readPoint2DDoubleL();
	}

	@Override
	public void play(JDC dc) {
		// Casts truncate fractional coordinates toward zero.
		dc.setViewportOrg((int)ptlOrigin.x, (int)ptlOrigin.y);
	}
}
