package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * Surface Record
 */
public final class SurfaceRec extends ChartTypeRec {
	
	/* 
	 * A flag that includes terms and their meanings.         
	 * A         bit 0           Whether the surface is filled.
	 * B         bit 1           Whether the surface is shaded.
	 * 
	 */
	public boolean isFilled;
	
	public boolean isShaded;

	public SurfaceRec() {
		this( ( short) 0x0000);
	}

	/* 
	 * the argument is ignored; both flags start cleared
	 */ 
	private SurfaceRec(short optionFlag) {
		super();

		// Passes zero rather than optionFlag, so isFilled and isShaded both start false whatever
		// value is given.
		setOptionFlag(( short) 0x0000);
	}
	
	private SurfaceRec(boolean isFilled, boolean isShaded) {
		super();

		this.isFilled = isFilled;
		this.isShaded = isShaded;
	}
	
	
	/**
	 * set the isFilled and isShaded fields from the option flag bits
	 */
	public final void setOptionFlag( short optionFlag) {
		// Bit 0 sets isFilled and bit 1 sets isShaded; other bits are ignored. For example 0x0003
		// sets both and 0x0002 sets only isShaded.
		this.isFilled = CVDocChartMathUtils.isMaskValue(optionFlag, (short) 0x0001, 0); 
		this.isShaded = CVDocChartMathUtils.isMaskValue(optionFlag, (short) 0x0002, 1); 
	}
	
	/**
	 * Clone a instance of Surface Rec
	 */
	@Override
	public final Object clone() {
		// Copies the two booleans directly and skips flag decoding.
		return new SurfaceRec( isFilled, isShaded);
	}
}
