/*
 * Reads the bounds rectangle and fills the current path on replay. The bounds are not passed to
 * fillPath.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFRect;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public class EMRFillPath extends EMRRecords {
    MFRect rclBounds;
    
	@Override
	public final void load(LittleEndianInputStream lis) throws IOException {
		super.load(lis);
		lis.setLimit(nSize - 8);
		
		rclBounds = lis.readRectL();
		
		lis.skipRemains();
	}

	@Override
	public void play(JDC jdc) {
		jdc.fillPath();
	}
}
