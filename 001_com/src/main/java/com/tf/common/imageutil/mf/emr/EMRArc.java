/*
 * Reads a float bounding box plus start and end points, and replays them as an arc. The arc-to and
 * chord records reuse this load and change only the play call.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public class EMRArc extends EMRRecords {
	MFRectF	rclBox;
	MFPointF ptlStart, ptlEnd;
	@Override
	public final void load(LittleEndianInputStream lis) throws IOException {
    	super.load(lis);
    	lis.setLimit(nSize - 8);
    	rclBox = lis.readRect2DDoubleL();
    	ptlStart = lis.readPoint2DDoubleL();
    	ptlEnd = lis.readPoint2DDoubleL();
		lis.skipRemains();
	}
	@Override
	public void play(JDC jdc) {
		jdc.arc(rclBox, ptlStart, ptlEnd);
	}
}
