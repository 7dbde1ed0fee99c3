/*
 * Reads a bit-block transfer record: destination, raster operation, source transform and
 * background colour. When the record exceeds 100 bytes, it also reads the source bitmap's offsets
 * and sizes and loads the bitmap into the MetaBMP given at construction. On replay, a loaded
 * bitmap is stretched to the destination; otherwise a plain transfer uses the raster operation and
 * background colour.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.data.MFRect;
import com.tf.common.imageutil.mf.data.Xform;
import com.tf.common.imageutil.mf.gdi.JDC;
import com.tf.common.imageutil.mf.gdi.MetaBMP;

import java.io.IOException;

public final class EMRBitBlt extends EMRRecords {
	MFRect rclBounds;
	int xDest, yDest;
	int cxDest, cyDest;
	int dwRop;
	int xSrc, ySrc;
	Xform xformSrc;
	MFColor crBkColorSrc;
	int iUsageSrc;
	int offBitsSrc;
	int cbBitsSrc;
	int offBmiSrc;
	int cbBmiSrc;
	
	MetaBMP bmp;
	/**
	 * Record size kept from load so that play takes the same branch. Before load it is 0, which
	 * selects bitBlt.
	 */
	int size;
	
	@Override
	public final void load(LittleEndianInputStream lis) throws IOException {
    	super.load(lis);

    	int size = nSize;
    	this.size = size;
    	lis.setLimit(size-8);
    	rclBounds = lis.readRectL();
    	xDest = lis.readInt();
    	yDest = lis.readInt();
    	cxDest = lis.readInt();
    	cyDest = lis.readInt();
    	dwRop = lis.readDWORD();
    	xSrc = lis.readInt();
    	ySrc = lis.readInt();
    	xformSrc = new Xform(lis);
    	crBkColorSrc = lis.readColorRef();
    	
    	// A record of 100 bytes or less has no source bitmap fields, so the bitmap is read only
    	// above that size.
    	if(size > 100) {
	    	iUsageSrc = lis.readDWORD();
	    	offBmiSrc = lis.readDWORD();
	    	cbBmiSrc = lis.readDWORD();
	    	offBitsSrc = lis.readDWORD();
	    	cbBitsSrc = lis.readDWORD();
	    	
			// bmp must be the non-null instance passed to the constructor.
			bmp.setBMPMeta(offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, dwRop, false);
			bmp.setIUsageSrc(iUsageSrc);
	    	bmp.load(lis);
    	}
		lis.skipRemains();
    }
    public EMRBitBlt(MetaBMP bmp) {
        this.bmp = bmp;
    }
    
	@Override
	public final void play(JDC jdc) {
		if(size > 100) {
			// Passes zeros for the source origin and extent.
			jdc.stretchImage(xDest, yDest, cxDest, cyDest, 0, 0, 0, 0, bmp, dwRop, crBkColorSrc);
		} else {
			jdc.bitBlt(xDest, yDest, cxDest, cyDest, dwRop, crBkColorSrc);
		}
	}
}
