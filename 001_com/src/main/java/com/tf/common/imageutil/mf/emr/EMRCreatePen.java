/*
 * Reads a pen object index and a logical pen. Replay creates the pen from its style, the x part of
 * its width and its colour.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.LogPen;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public final class EMRCreatePen extends EMRRecords {
	int ihPen;
	LogPen lopn;
	
	@Override
	public final void load(LittleEndianInputStream lis) throws IOException {
    	super.load(lis);
    	lis.setLimit(nSize - 8);
    	
    	ihPen = lis.readDWORD();
    	lopn = new LogPen(lis);
	}
	@Override
	public final void play(JDC jdc) {
		jdc.createPen(ihPen, lopn.lopnStyle, lopn.lopnWidth.x, lopn.lopnColor);
	}
}
