package com.tf.cvchart.doc.rec.charttype;

/**
 * Scatter and Bubble Record 
 */
public final class ScatterRec extends ChartTypeRec {

	/* 
	 * the size ratio of the chart points.
	 * 
	 */	
	public short sizeRatio;

	/* 
	 * the size of the chart points.
	 * 
	 */
	public short size;	
	
	/* 
	 * isBubble          Whether there is a bubble chart present.
	 * isNegative        Whether displays bubble series with negative values.
	 * isShadowExist     Whether displays Bubble Shadows.
	 * 
	 */
	public boolean isBubble;
	public boolean isNegative;
	public boolean isShadowExist;
	
	
	/**
	 * Fields keep Java defaults here, so sizeRatio and size are 0, unlike the two-argument
	 * constructor, which gives 100 and 1.
	 */
	public ScatterRec() {
		super();
	}

	/* 
	 * creates a record with default values; the arguments are ignored
	 */ 
	public ScatterRec(short size, short fontIndex) {
		// Both arguments are dropped; the result is always ratio 100, size 1 and all three flags
		// false.
		this((short) 100, (short) 1, false, false, false);
	}

	private ScatterRec(short sizeRatio, short size, 
			boolean isBubble, boolean isNegative, boolean isShadowExist) {
		super();

		this.sizeRatio = sizeRatio;
		this.size = size;
		this.isBubble = isBubble;
		this.isNegative = isNegative;
		this.isShadowExist = isShadowExist;
	}
	
	/**
	 * set the sizeRatio field of Scatter and Bubble Record
	 */
	public final void setSizeRatio(short sizeRatio) {
		this.sizeRatio = sizeRatio; 
	}

	/**
	 * set the size field of Scatter and Bubble Record
	 */
	public final void setSize(short size) {
		this.size = size;
	}

	/**
	 * Clone a instance of Scatter Rec
	 */
	@Override
	public final Object clone() {
		// Copies the three booleans as well, though no setter changes them.
		return new ScatterRec(sizeRatio, size, isBubble, isNegative, isShadowExist);
	}
}
