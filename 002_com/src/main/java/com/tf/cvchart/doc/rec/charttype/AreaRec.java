package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * Area Record 
 */
public final class AreaRec extends ChartTypeRec {

	/* 
	 * A flag that includes terms and their meanings.
	 * 
	 *  A     bit 0           Whether shows stacked format.
	 *  B     bit 1           Whether shows 100% stacked format.
	 * 
	 */
	public short grbit;

	
	public AreaRec() {
		super();
	}

	private AreaRec( short grbit) {
		super();
		
		this.grbit = grbit;
	}

	
	/**
	 * A     bit 0          Whether shows stacked format.
	 */
	public final boolean isStacked() {
		// Reads bit 0 only; the 100% flag in bit 1 does not affect this result.
		return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0001, 0);
	}
	
	public final void setStacked(boolean isStacked){
		// Changes bit 0 only, leaving the 100% bit as it was.
		grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0001, isStacked);
	}
	
	/**
	 * B     bit 1          Whether shows 100% stacked format.
	 */
	public final boolean is100Percent() {
		return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0002, 1);
	}
	
	public final void set100Percent(boolean is100perc) {
		grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0002, is100perc);
	}
	
	/*
	 * Clone a instance of Areas Rec
	 */
	@Override
	public final Object clone() {
		// The copy gets the same grbit value, so both stacked flags carry over; a short is copied
		// by value, so later changes to either record stay apart.
		return new AreaRec( grbit);
	}
}
