package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.data.MFRect;
import com.tf.common.imageutil.mf.data.Xform;
import com.tf.common.imageutil.mf.gdi.JDC;
import com.tf.common.imageutil.mf.gdi.MetaBMP;

import java.io.IOException;

// Bitmap magnification
public final class EMRStretchBlt extends EMRRecords {

	/** Ros Like Windows Rect */
	MFRect rclBounds;
	
	/** 32비트 (Logical)x coord of upper-left corner of dest rectangle */
	int xDest;

	/** 32비트 (Logical)y coord of upper-left corner of dest rectangle */
	int yDest;

	/** 32비트 (Logical)x extent of dest rectangle */
	int cxDest;

	/** 32비트 (Logical)y extent of dest rectangle */
	int cyDest;

	/** 32비트 */
	int dwRop;

	/** 32비트 (Logical)x coord of upper-left corner of source rectangle */
	int xSrc;

	/** 32비트 (Logical)y coord of upper-left corner of source rectangle */
	int ySrc;

	/** 32비트 (Logical)x extent of source rectangle */
	int cxSrc;

	/** 32비트 (Logical)y extent of source rectangle */
	int cySrc;

	Xform xformSrc;

	/** 32비트 출력 색깔(4비트HEX) */
	MFColor crBkColorSrc;

	/** 32비트 */
	int iUsageSrc;

	/** 32비트애 대한 offset */
	int offBmiSrc;

	/** 32비트 sizeof bit info */
	int cbBmiSrc;

	/** 32비트 offset to source bitmap bits */
	int offBitsSrc;

	/** 32비트 sizeof source bitmap bits */
	int cbBitsSrc;

	MetaBMP bmp;
	
	public EMRStretchBlt(MetaBMP metaBMP) {
		super();
		this.bmp = metaBMP;
	}
	
	@Override
	public final void load(LittleEndianInputStream leis) throws IOException {
		super.load(leis);

		// Later reads are bounded by this limit so a short or padded record cannot spill into the
		// next one.
		leis.setLimit(nSize - 8); // nSize includes Type and Size

		this.rclBounds = leis.readRectL();

		// logical coordinate units.
		this.xDest = leis.readDWORD();
		this.yDest = leis.readDWORD();
		this.cxDest = leis.readDWORD();
		this.cyDest = leis.readDWORD();

		this.dwRop = leis.readDWORD();

		this.xSrc = leis.readDWORD();
		this.ySrc = leis.readDWORD();

		// The field order follows the record layout, so cxSrc and cySrc are read only after the
		// bitmap offsets and sizes.
		this.xformSrc = new Xform(leis);

		this.crBkColorSrc = leis.readColorRef();

		this.iUsageSrc = leis.readDWORD();

		// pack di material..
		this.offBmiSrc = leis.readDWORD();
		this.cbBmiSrc = leis.readDWORD();
		this.offBitsSrc = leis.readDWORD();
		this.cbBitsSrc = leis.readDWORD();
		this.cxSrc = leis.readDWORD();
		this.cySrc = leis.readDWORD();

		// A bitmap is loaded only when all four offsets and sizes are nonzero; otherwise the
		// record carries no source image.
		if (this.offBmiSrc != 0 && this.cbBmiSrc != 0 && this.offBitsSrc != 0 && this.cbBitsSrc != 0) {
			bmp.setBMPMeta(this.offBmiSrc, this.cbBmiSrc, this.offBitsSrc, this.cbBitsSrc, this.dwRop, false);
			bmp.setIUsageSrc(this.iUsageSrc);
			
			// The bitmap is read from this same stream, so it must come after every fixed field.
			bmp.load(leis);
		}
		
		// Skips any trailing bytes up to the limit so the next record starts aligned.
		leis.skipRemains();
	}

	@Override
	public final void play(JDC dc) {
		// This must match the condition in load, or play would draw a bitmap that was never
		// loaded.
		if (this.offBmiSrc != 0 && this.cbBmiSrc != 0 && this.offBitsSrc != 0 && this.cbBitsSrc != 0) {
			dc.stretchBlt(this.xDest, this.yDest, this.cxDest, this.cyDest, this.xSrc, this.ySrc, this.cxSrc, this.cySrc, this.bmp, this.dwRop);
		} else {
			// no source bitmap: fill the destination using the raster operation
	 		dc.bitBlt(this.xDest, this.yDest, this.cxDest, this.cyDest, this.dwRop, this.crBkColorSrc);
		}
	}
}
