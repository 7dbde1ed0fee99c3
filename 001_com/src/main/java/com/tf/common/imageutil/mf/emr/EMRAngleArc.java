/*
 * Reads an angle-arc record (centre point, radius, and start and sweep angles) and replays it as
 * one angleArc call on the device context.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFPoint;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public final class EMRAngleArc extends EMRRecords {
	private MFPoint ptlCenter;
	private int nRadius;
	private float eStartAngle;
	private float eSweepAngle;
	@Override
	public final void load(LittleEndianInputStream lis) throws IOException {
    	super.load(lis);
    	// Bounds reads to nSize less 8 bytes. skipRemains then discards whatever of that span was
    	// not read, so the next record starts in line.
    	lis.setLimit(nSize - 8);
    	ptlCenter = lis.readPointL();
    	nRadius	= lis.readDWORD();
    	eStartAngle = lis.readFloat();
    	eSweepAngle = lis.readFloat();
		lis.skipRemains();
	}
	@Override
	public final void play(JDC jdc) {
		jdc.angleArc(ptlCenter.x, ptlCenter.y, nRadius, eStartAngle, eSweepAngle);
	}
}
