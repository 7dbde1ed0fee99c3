package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * Line Record 
 */
public final class LineRec extends ChartTypeRec {
	
	
	/*
	 * A flag that includes terms and their meanings.
	 * A          bit 0          Whether shows stacked format.
	 * B          bit 1          Whether shows 100% stacked format.
	 */
	public short grbit;
	
	public LineRec() {
		super();
	}

	private LineRec( short grbit) {
		super();
		
		this.grbit = grbit;
 	}

	public final boolean isLineStacked() {
		// Bit 0 is the stacked flag; bit 1 holds the 100% flag.
		return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0001, 0);
	}
	
	public final void setLineStacked(boolean lineStacked) {
		grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0001, lineStacked);
	}
	
	public final boolean isLine100Percent() {
		return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0002, 1);
	}
	
	public final void setLine100Percent(boolean line100Percent) {
		// Changes bit 1 only, leaving the stacked bit 0 as it was.
		grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0002, line100Percent);
	}
		
	/*
	 * Clone a instance of Lines Rec
	 */
	@Override
	public final Object clone() {
		// The private constructor copies grbit unchanged, so both flags carry over.
		return new LineRec( grbit);
	}

}
