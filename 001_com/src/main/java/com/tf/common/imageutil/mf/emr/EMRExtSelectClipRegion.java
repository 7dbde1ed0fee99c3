package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.RgnData;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

/**
 * Reads the region data size, a mode and the region itself. On replay it selects the region as the
 * clip; play passes only the region.
 */
public final class EMRExtSelectClipRegion extends EMRRecords {
	int cbRgnData;
	int iMode;
	RgnData rgnData;
	
	@Override
	public final void load(LittleEndianInputStream lis) throws IOException {
    	super.load(lis);
    	lis.setLimit(nSize - 8);
    	
    	cbRgnData = lis.readDWORD();
    	iMode = lis.readDWORD();
    	rgnData = new RgnData(lis);
	
    	lis.skipRemains();
	}
	@Override
	public final void play(JDC jdc) {
		jdc.extSelectClipRegion(rgnData);
	}

}
