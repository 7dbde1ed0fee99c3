package com.tf.cvchart.doc.rec.charttype;

/**
 * Bopp and Pop Record 
 */
public final class BopPopRec extends ChartTypeRec {

	public byte pieType;

	/* 
	 * A Boolean value that determines whether the second pie is Auto Split or Not.
	 * 
	 */
	public boolean autoSplit;
	
	/* 
	 *  A value that determines how the PieOfPie is split.
	 * 
	 */
	public short splitType;

	/* 
	 * the number of data points that are in the second pie.
	 * 
	 */
	public short splitPosition;

	/* 
	 * the second pie as a percentage of the first pie.
	 * 
	 */
	public short splitPercent;

	/* 
	 *  the size of the second pie.
	 * 
	 */
	public short pie2Size;
	
	/* 
	 *  the distance between the two pies
	 * 
	 */
	public short gap;

	/* 
	 * the cutoff value.          
	 * 
	 */
	public double splitValue;

	/* 
	 * if there is a Shadow ot not.          
	 * 
	 */
	public short hasShadow;

	/**
	 * All fields start at Java defaults: zero numbers and autoSplit false.
	 */
	public BopPopRec() {
		super();
	}

	private BopPopRec( byte pieType, boolean autoSplit, short splitType, short splitPosition, short splitPercent, short pie2Size,
			short gap, double splitValue, short hasShadow) {
		super();
		
		this.pieType = pieType;
		this.autoSplit = autoSplit;
		this.splitType = splitType;
		this.splitPosition = splitPosition;
		this.splitPercent = splitPercent;
		this.pie2Size = pie2Size;
		this.gap = gap;
		this.splitValue = splitValue;
		this.hasShadow = hasShadow;
	}

	/**
	 * set the pieType field of Bopp and Pop Record
	 */
	public final void setPieType( byte pieType) {
		this.pieType = pieType;
	}
	
	/**
	 * set the autoSplit field of Bopp and Pop Record
	 */
	public final void setAutoSplit( boolean autoSplit) {
		this.autoSplit = autoSplit;
	}

	/**
	 * set the "split Type"
	 * it also clears autoSplit for split type 3
	 */
	public final void setSplitType( short splideType) {
		this.splitType = splideType;
		// the autoSplit property should not 
		// be true for split type 3
		if (splideType == 3 && this.autoSplit) {
			this.autoSplit = false;
		}
	}

	/**
	 * set the splitPosition field of Bopp and Pop Record
	 */
	public final void setSplitPosition(short splideValue) {
		this.splitPosition = splideValue;
	}

	/**
	 *  set the splitPercent field of Bopp and Pop Record
	 */
	public final void setSplitPercent(short splideValue) {
		this.splitPercent = splideValue;
	}
	
	/**
	 * set the pie2Size field of Bopp and Pop Record
	 */
	public final void setPie2Size(short pieSize) {
		this.pie2Size = pieSize;
	}
	
	/**
	 * set the gap field of Bopp and Pop Record
	 */
	public final void setGap(short gapDistance) {
		this.gap = gapDistance;
	}
	
	/**
	 * set the splitValue field of Bopp and Pop Record
	 */
	public final void setSplitValue(double value) {
		this.splitValue = value;
	}
	
	/**
	 *  Clone a instance of Bopp and Pop Rec
	 */
	 @Override
	 public final Object clone() {
		// Every field, hasShadow included, goes into the copy, even though hasShadow has no
		// setter.
		return new BopPopRec( pieType, autoSplit, splitType, splitPosition, splitPercent, pie2Size, gap, splitValue, hasShadow);
	 }
}
