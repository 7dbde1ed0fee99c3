package com.tf.spreadsheet.doc;

public final class CVColInfo extends CVAbstractRowColInfo implements IIndexedRowColInfo, Comparable {
   
    // first column index of this info
    protected short firstIndex;
    
    // last column index of this info
    protected short lastIndex;
    
    /** standard width flag
     *  true=standardwidth, false=customwidth
     *  it only make sense if isResized attribute is true */
    private transient boolean isStandardWidthApplied = true;
    
    /**
     * Hidden constructor for clone()
     * @param clonee	colInfo for clone
     */
    private CVColInfo(CVColInfo clonee){
        super(clonee);
        
        this.firstIndex = clonee.firstIndex;
        this.lastIndex = clonee.lastIndex;
        this.isStandardWidthApplied = clonee.isStandardWidthApplied;
    }
    
    /**
     * Creates an Column object
     */
    public CVColInfo(int firstIndex, int lastIndex, short width, short cellFormatIndex){
        super(width, cellFormatIndex);
        
        this.firstIndex = (short) firstIndex;
        this.lastIndex = (short) lastIndex;
    }
    
	public CVColInfo(int firstIndex, int lastIndex, short size, short option, short cellFormatIndex) {
		this(firstIndex, lastIndex, size, cellFormatIndex);
		setOption(option);
	}

	/** 
     * @see java.lang.Object#clone()
     */
    public final Object clone(){
        return new CVColInfo(this);
    }
    
    /**
     * @param defaultColIndex
     * @param defaultWidth
     * @return
     */
    public final boolean isDefault(short defaultColIndex, short defaultWidth) {
        // Uses getSize, so a hidden column reports 0 and matches only a default width of 0.
        return getSize() == defaultWidth && super.isDefault(defaultColIndex);
    }
    
    /** 
     * @see java.lang.Object#toString()
     */
    public final String toString(){
        return "[outline : " + getOutlineLevel()+ "]"+ firstIndex + ":" + lastIndex;
    }
    
	/**
	 * @return
	 */
	public final boolean isResized() {
		return (option & 0x0400) == 0x0400;
	}
	
	/**
	 * @return
	 */
	public final boolean isFitToData() {
		return (option & 0x0800) == 0x0800;
	}
    
	/**
	 * @param resized
	 */
	public final void setResized(boolean resized, boolean isStandardWidthApplied) {
		if(resized){
			this.option |= 0x0400;
		}
		else {
			this.option &= ~0x0400;
		}
		
		// The flag can only be turned off here; passing true leaves an earlier false in place.
		if(resized && !isStandardWidthApplied){
			this.isStandardWidthApplied = isStandardWidthApplied;
		}
	}
	
	/**
	 * @param fitToData
	 */
	public final void setFitToData(boolean fitToData) {
		if(fitToData){
			this.option |= 0x0800;
		}
		else {
			this.option &= ~0x0800;
		}
	}
	
	/**
	 * Get if standard column width is applied
	 * @return standard column width flag
	 */
	public final boolean isStandardWidthApplied(){
	    return isStandardWidthApplied;
	}
	
	/** 
	 *  Sets whether the column uses the standard width.
	 * @param isStandardWidthApplied standard column width flag
	 */
	public final void setStandardWidthApplied(boolean isStandardWidthApplied){
	    // Sets the flag to the given value, so it can be turned back on.
	    this.isStandardWidthApplied = isStandardWidthApplied;
	}

	
	
	/**
	 * @return Returns the firstIndex.
	 */
	public final int getFirstIndex() {
		return firstIndex;
	}
	
	public final int getLastIndex() {
		return lastIndex;
	}
	
	/**
	 * @param firstIndex The firstIndex to set.
	 */
	public final void setFirstIndex(int firstIndex) {
		this.firstIndex = (short) firstIndex;
	}
	
	
	/**
	 * @param lastIndex The lastIndex to set.
	 */
	public final void setLastIndex(int lastIndex) {
		this.lastIndex = (short) lastIndex;
	}
	
	/**
	 * @return number of columns covered
	 */
	public final int size() {
		// Inclusive range, e.g. columns 3 to 5 cover 3 columns.
		return lastIndex - firstIndex + 1;
	}
	
	/**
	 * @param offset
	 */
	public final void move(int offset) {
		// Indexes are shorts, so results past 32767 wrap to negative values.
		firstIndex += offset;
		lastIndex += offset;
	}
	
	/**
	 * @param firstColInfoIndex
	 * @param lastColInfoIndex
	 * @return
	 */
	public final boolean intersects(int firstColInfoIndex, int lastColInfoIndex) {
		return this.firstIndex <= lastColInfoIndex && this.lastIndex >= firstColInfoIndex;
	}
	
	/**
	 * @param o
	 * @return
	 */
	public final int compareTo(Object o) {
		// Orders by firstIndex only, descending: a larger firstIndex in this sorts before a
		// smaller one. Non-CVColInfo objects always compare as -1.
		int result = -1;
		if(o instanceof CVColInfo){
			CVColInfo comparer = (CVColInfo)o;
			if(comparer.firstIndex > this.firstIndex){
				result = 1;
			}
			else if(comparer.firstIndex >= this.firstIndex){
				result = 0;
			}
		}
		return result;
	}
	
	/**
	 * @param o
	 * @return
	 */
	public final boolean equals(Object o) {
		if(o instanceof CVColInfo){
			CVColInfo comparer = (CVColInfo)o;
			// Equality uses only the index span, not size, format or options, and hashCode is not
			// overridden to match.
			if(comparer.firstIndex == this.firstIndex && comparer.lastIndex == this.lastIndex){
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the size, halved when the flag is set.
	 * @param size
	 * @param isSpire
	 */
	public final void setSize(short size, boolean isSpire) {
		// With the flag set, odd sizes round toward zero, e.g. 301 becomes 150.
		super.setSize(isSpire ? (short)(size/2) : size);
	}
}
