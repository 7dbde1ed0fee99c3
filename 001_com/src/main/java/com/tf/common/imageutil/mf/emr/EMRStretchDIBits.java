package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFRect;
import com.tf.common.imageutil.mf.gdi.JDC;
import com.tf.common.imageutil.mf.gdi.MetaBMP;

import java.io.IOException;

// Bitmap magnification
public final class EMRStretchDIBits extends EMRRecords {

	/** Ros Like Windows Rect */
	MFRect rclBounds;

	/** 32비트 (Logical)x coord of upper-left corner of dest rectangle */
	int xDest;

	/** 32비트 (Logical)y coord of upper-left corner of dest rectangle */
	int yDest;

	/** 32비트 (Logical)x coord of upper-left corner of source rectangle */
	int xSrc;

	/** 32비트 (Logical)y coord of upper-left corner of source rectangle */
	int ySrc;

	/** 32비트 (Logical)x extent of source rectangle */
	int cxSrc;

	/** 32비트 (Logical)y extent of source rectangle */
	int cySrc;

	/** 32비트애 대한 offset */
	int offBmiSrc;

	/** 32비트 sizeof bit info */
	int cbBmiSrc;

	/** 32비트 offset to source bitmap bits */
	int offBitsSrc;

	/** 32비트 sizeof source bitmap bits */
	int cbBitsSrc;

	/** 32비트 */
	int iUsageSrc;

	/** 32비트 */
	int dwRop;

	/** 32비트 (Logical)x extent of dest rectangle */
	int cxDest;

	/** 32비트 (Logical)y extent of dest rectangle */
	int cyDest;

	private MetaBMP bmp;
	
	public EMRStretchDIBits(MetaBMP metaBMP) {
		super();
		this.bmp = metaBMP;
	}
	
	@Override
	public final void load(LittleEndianInputStream leis) throws IOException {
		super.load(leis);

		// The limit excludes the 8 bytes of type and size already read, since nSize counts the
		// whole record.
		leis.setLimit(nSize - 8); // nSize includes Type and Size

		this.rclBounds = leis.readRectL();

		// logical coordinate units.
		this.xDest = leis.readDWORD();
		this.yDest = leis.readDWORD();

		this.xSrc = leis.readDWORD();
		this.ySrc = leis.readDWORD();

		this.cxSrc = leis.readDWORD();
		this.cySrc = leis.readDWORD();

		// pack di material..
		this.offBmiSrc = leis.readDWORD();
		this.cbBmiSrc = leis.readDWORD();
		this.offBitsSrc = leis.readDWORD();
		this.cbBitsSrc = leis.readDWORD();
		this.iUsageSrc = leis.readDWORD();
		this.dwRop = leis.readDWORD();

		// The destination extents come last in this record, after dwRop, unlike in the stretch-blt
		// record.
		this.cxDest = leis.readDWORD();
		this.cyDest = leis.readDWORD();

		// Unlike the stretch-blt record, the bitmap is loaded unconditionally, even when the
		// offsets or sizes are zero.
		bmp.setBMPMeta(this.offBmiSrc, this.cbBmiSrc, this.offBitsSrc, this.cbBitsSrc, this.dwRop, false);
		bmp.setIUsageSrc(this.iUsageSrc);
		
		bmp.load(leis);
		
		// Skips any trailing bytes so the next record starts at its own boundary.
		leis.skipRemains();
	}

	@Override
	public final void play(JDC dc) {
		dc.stretchDIBBits(xDest, yDest, cxDest, cyDest, xSrc, ySrc, cxSrc, cySrc, bmp, dwRop);
	}

}
