package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.gdi.JDC;
import com.tf.common.imageutil.mf.gdi.MetaBMP;

import java.io.IOException;

/**
 * Reads a monochrome brush record with the same fields as the pattern brush, loads its bitmap into
 * the MetaBMP given at construction, and on replay registers it as a mono brush under the index.
 */
public final class EMRCreateMonoBrush extends EMRRecords {
	int ihBrush;
	int iUsage;
	int offBmi;
	int cbBmi;
	int offBits;
	int cbBits;
	
	MetaBMP bmp;
	int rest;
	int size;
	
	@Override
	public final void load(LittleEndianInputStream lis) throws IOException {
    	super.load(lis);
    	size = nSize - 8;
    	lis.setLimit(size);
    	ihBrush = lis.readDWORD();
		iUsage = lis.readDWORD();
		offBmi = lis.readDWORD();
		cbBmi = lis.readDWORD();
		offBits = lis.readDWORD();
		cbBits = lis.readDWORD();
		
		// Skips the gap before the header in whole DWORDs, so a gap of 8 reads two.
		rest = offBmi-32;
		if(rest>0){
			for(int i=0; i < rest/4; i++) {
				lis.readDWORD();
			}
		}
		// A body of exactly 24 bytes holds only the six fields, so the bitmap is loaded only when
		// more bytes follow.
		if(size > 24) {
			bmp.setBMPMeta(offBmi, cbBmi, offBits, cbBits, -1, true);
			bmp.setIUsageSrc(iUsage);
			bmp.load(lis);
		}
		
		lis.skipRemains();
	}
    public EMRCreateMonoBrush(MetaBMP bmp) {
        this.bmp = bmp;
    }
    
	@Override
	public final void play(JDC jdc) {
		jdc.createMonoBrush(ihBrush, bmp);
	}
    
}
