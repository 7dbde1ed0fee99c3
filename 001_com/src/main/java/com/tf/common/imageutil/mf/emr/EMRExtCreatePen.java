/*
 * Reads an extended pen record: object index, the offsets and sizes of a bitmap, then the extended
 * logical pen. On replay it creates that pen under the index. Of the fields read, only the index
 * and the pen reach play.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.ExtLogPen;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public final class EMRExtCreatePen extends EMRRecords {
	int ihPen;
	int offBmi;
	int cbBmi;
	int offBits;
	int cbBits;
	
	ExtLogPen elp;
	
	@Override
	public final void load(LittleEndianInputStream lis) throws IOException {
    	super.load(lis);
    	lis.setLimit(nSize - 8);
    	
    	ihPen = lis.readDWORD();
    	offBmi = lis.readDWORD();
    	cbBmi = lis.readDWORD();
    	offBits = lis.readDWORD();
    	cbBits = lis.readDWORD();
    	elp = new ExtLogPen(lis);
		
    	lis.skipRemains();
	}
	@Override
	public final void play(JDC jdc) {
		jdc.extCreatePen(ihPen, elp);
	}
}
