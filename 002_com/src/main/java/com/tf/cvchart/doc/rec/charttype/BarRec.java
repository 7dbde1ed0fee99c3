package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * Bar Record 
 */
public final class BarRec extends ChartTypeRec {

	/* 
	 * overlap between the bars in a category
	 * 
	 */
	public short overlap;

	/* 
	 * width of the gap between categories
	 * 
	 */
	public short gap;
	
	/* 
	 * A flag that includes terms and their meanings.
	 * 
	 *  A     bit 0           Whether shows horizontal bars.
	 *  B     bit 1           Whether shows stacked format.
	 *  C     bit 2           Whether shows 100% stacked format.
	 * 
	 */
	public short grbit;
	
	
	public BarRec() {
		// Defaults are no overlap, a gap of 50 and all grbit flags cleared.
		this( ( short) 0, ( short ) 50, ( short ) 0);
	}

	/**
	 * Values are stored as given with no range checks, so a caller must keep overlap and gap
	 * within what the chart expects.
	 */
	public BarRec( short overlap, short gap, short grbit) {
		super();
		
		this.overlap = overlap;
		this.gap = gap;
		this.grbit = grbit;
 	}

	/**
	 * set the overlap field of Bar Record
	 */
	public final void setOverlap( short overlap) {
		this.overlap = overlap;
	}

	/**
	 * set the gap field of Bar Record
	 */
	public final void setGap( short gap) {
		this.gap = gap;
	}
	
	/**
	 * A     bit 0          Whether shows horizontal Bar
	 */
	public final boolean isHorizontalBar() {
		// Bit 0 picks the bar direction and is independent of the stacking bits 1 and 2.
		return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0001, 0);
	}
	
	public final void setHorizontalBar(boolean isH) {
		grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0001, isH);
	}
	
	/**
	 * B     bit 1          Whether shows stacked format.
	 */
	public final boolean isStacked() {
		return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0002, 1);
	}
	
	public final void setStacked(boolean isStacked) {
		grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0002, isStacked);
	}
	
	/**
	 * C     bit 2          Whether shows 100% stacked format
	 */
	public final boolean is100Percent() {
		return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0004, 2);
	}
	
	public final void set100Percent(boolean is100Percent) {
		// Sets or clears bit 2 only; the plain stacked bit 1 is left as it was.
		grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0004, is100Percent);
	}
	
	/*
	 * Clone a instance of Bars Rec
	 */
	@Override
	public final Object clone() {
		// Passes all three fields to the public constructor, so the copy holds equal values.
		return new BarRec( overlap, gap, grbit);
	}

}
