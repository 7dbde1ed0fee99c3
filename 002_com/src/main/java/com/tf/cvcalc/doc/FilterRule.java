package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ABook;

/**
 * Top or bottom filter rule. Only its settings are stored here; evaluate always returns false.
 */
public final class FilterRule extends ConditionalCellFormattingRule{

    private short filterType;
	
	private boolean isTop;

	private boolean isPercent;

	private int count;
	

	/**
	 * Conditional Cell formatting rule 신규생성
	 * @param region_id
	 */
	public FilterRule(int region_id) {
		super(region_id);
	}

	
	public boolean evaluate(ABook book, int p_sheet, int r, int c) {
		
		// It never matches, so its differential format is never applied through evaluation.
		return false;
	}

    
	public byte getType() {
		// Type 4 is left out when only the cell-value and formula types are requested.
		return 4;
	}
	

    /**
     * Gets whether filter type is top.
     * 
     * @return whether filter type is top
     */
    public boolean isTop() {
        return isTop;
    }
    
    /**
     * Sets whether filter type is top.
     * 
     * @param isTop
     *            whether filter type is top
     */
    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * Gets whether filter type is percent.
     * 
     * @return whether filter type is percent
     */
    public boolean isPercent() {
        return isPercent;
    }
    
    /**
     * Sets whether filter type is percent.
     * 
     * @param isPercent
     *            whether filter type is percent
     */
    public void setPercent(boolean isPercent) {
        this.isPercent = isPercent;
    }

    /**
     * Gets filter count.
     * 
     * @return count
     */
    public int getCount() {
        return count;
    }
    
    /**
     * Sets filter count.
     * 
     * @param count
     *            filter count
     */
    public void setCount(int count) {
        this.count = count;
    }

    public short getFilterType(){
        return this.filterType;
    }
    public void setFilterType(short type){
        this.filterType = type;
    }
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#copyProperties()
	 */
	protected final void copyProperties(ConditionalFormattingRule _rule) {
		super.copyProperties(_rule);
		FilterRule rule = (FilterRule)_rule;
		rule.filterType = this.filterType;
		rule.isTop = this.isTop;
		rule.isPercent = this.isPercent;
		rule.count = this.count;
	}
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#clone()
	 */
	public ConditionalFormattingRule clone() {
		FilterRule rule = new FilterRule(regionIndex);
		copyProperties(rule);
		return rule;
	}

}
