package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * Pie and Doughnut Record 
 */
          
public final class PieRec extends ChartTypeRec {

	/* 
	 * the start angle of the first pie slice.
	 * 
	 */
	public short startAngle;

	/* 
	 * the size of the hole in Doughnut Charts.
	 * 
	 */
	public short holeSize;

	/* 
	 * A flag that includes terms and their meanings.
	 * B        bit 1           Whether shows Leader Lines.
	 * 
	 */
	public short grbit;
	
	public PieRec() {
		// Defaults are start angle 0, no hole and no flags set.
		this((short) 0, (short) 0, (short) 0);
	}

	private PieRec(short startAngle, short holeSize, short grbit) {
		super();
		
		this.startAngle = startAngle;
		this.holeSize = holeSize;
 		this.grbit = grbit;
	}

	/**
	 * set the startAngle field of Pie Record
	 */
	public final void setStartAngle(short startAngle) {
		this.startAngle = startAngle;
	}
	
	/**
	 * set the holeSize field of Pie Record
	 */
	public final void setHoleSize(short holeSize) {
		this.holeSize = holeSize;
	}
	
	/**
	 * B       bit 1            Whether Shows Leader Lines
	 */
	public final boolean isLeaderLineShow() {
		// Only bit 1 is read; bit 0 has no meaning in this class, and no setter exists, so this
		// flag changes only through direct writes to grbit.
		return (CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0002, 1));
	}
	
	/*
	 * Clone a instance of Pie Rec
	 */
	@Override
	public final Object clone() {
		// Copies all three fields through the private constructor with no checks.
		return new PieRec( startAngle, holeSize, grbit);
	}
}
