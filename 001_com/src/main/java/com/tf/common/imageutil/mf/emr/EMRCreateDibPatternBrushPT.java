/*
 * Reads a DIB pattern brush record: object index, usage, and the offsets and sizes of the bitmap
 * header and bits. It then loads the bitmap into the MetaBMP given at construction. On replay that
 * bitmap is registered as a pattern brush under the index.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.gdi.JDC;
import com.tf.common.imageutil.mf.gdi.MetaBMP;

import java.io.IOException;

public final class EMRCreateDibPatternBrushPT extends EMRRecords {
	int ihBrush;
	int iUsage;
	int offBmi;
	int cbBmi;
	int offBits;
	int cbBits;
	
	MetaBMP bmp;
	
	@Override
	public final void load(LittleEndianInputStream lis) throws IOException {
    	super.load(lis);
    	lis.setLimit(nSize - 8);
    	ihBrush = lis.readDWORD();
		iUsage = lis.readDWORD();
		offBmi = lis.readDWORD();
		cbBmi = lis.readDWORD();
		offBits = lis.readDWORD();
		cbBits = lis.readDWORD();
		
		// The 8 bytes before the body plus the six DWORDs come to 32, so offBmi less 32 is the gap
		// before the bitmap header. For offBmi 40, 8 bytes are read past.
		int rest = offBmi-32;
		if(rest > 0) lis.readByte(rest);
		// The usage must be set after setBMPMeta, which resets it, and before load so the bitmap
		// is decoded with it.
		bmp.setBMPMeta(offBmi, cbBmi, offBits, cbBits, -1, false);
		bmp.setIUsageSrc(iUsage);
		bmp.load(lis);
		
		lis.skipRemains();
	}
    public EMRCreateDibPatternBrushPT(MetaBMP bmp){
        this.bmp = bmp;
    }
	@Override
	public final void play(JDC jdc) {
		jdc.createDibPatternBrushPt(ihBrush, bmp);
	}
}
