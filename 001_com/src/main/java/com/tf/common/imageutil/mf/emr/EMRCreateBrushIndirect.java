/*
 * Reads a brush object index and a 32-bit logical brush. On replay it registers that brush with
 * the device context under the index.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.LogBrush32;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public final class EMRCreateBrushIndirect extends EMRRecords {
	private int ihBrush;
	private LogBrush32 lb;

	@Override
	public final void load(LittleEndianInputStream lis) throws IOException {
    	super.load(lis);
    	lis.setLimit(nSize - 8);
    	
    	ihBrush = lis.readDWORD();
    	lb = new LogBrush32(lis);
		lis.skipRemains();
	}
	@Override
	public final void play(JDC jdc) {
		jdc.createBrushIndirect(ihBrush, lb);
	}
}
