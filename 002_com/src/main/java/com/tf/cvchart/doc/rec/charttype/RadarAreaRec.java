package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * Radar Area Record 
 */
public final class RadarAreaRec extends ChartTypeRec {

	/* 
	 * A flag that includes terms and their meanings.
	 * 
	 *  A     bit 0           Whether the category axis labels exist.
	 * 
	 */
	public short grbit;

	
	public RadarAreaRec() {
		// Starts with all flags cleared, so category axis labels are off.
		this((short)0x0000);
	}

	private RadarAreaRec(short grbit) {
		super();
		
		this.grbit = grbit;
 	}

	
	/**
	 * A     bit 0          Whether the category axis labels exist
	 */
	public final boolean isAxisLabelExist() {
		return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0001, 0);
	}
	
	public final void setAxisLabelExist(boolean isAxisLabelExist) {
		// Changes bit 0 only; the other bits of grbit are left as they were.
		grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0001, isAxisLabelExist);
	}	
	
	/*
	 * Clone a instance of Radar Area Rec
	 */
	@Override
	public final Object clone() {
		return new RadarAreaRec( grbit);
	}
}
