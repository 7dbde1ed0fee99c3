package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ABook;

/**
 * Rules are ordered by region index alone; two rules with the same index compare as 0 whatever
 * their priority.
 */
public abstract class ConditionalFormattingRule implements Comparable<Object> {
	/** If this rule is for stopping the evaluation it has a true value.
	Stop if this condition is true. */
	protected boolean stopIfTrue;
	
	/** Priority for multiple CF rules in cell. */
	protected int priority;
	
	/** If this rule evaluates a condition to a target region, it specifies the area.
	Reference to the region index in the area list. */
	protected int regionIndex;
	
	protected boolean isActive;
	protected int id;
	protected CFRuleTemplateParams templateParams;
	protected int templateType;
	protected boolean toughRecalc;
	/**
	 * Compare two conditional formatting rules by a region index.
	 */
	public int compareTo(Object obj) {
		ConditionalFormattingRule other = (ConditionalFormattingRule)obj;
		if(other.regionIndex < regionIndex) {
			return 1;
		} else if(other.regionIndex > regionIndex) {
			return -1;
		}
		return 0;
	}
	
	public ConditionalFormattingRule(int regionIndex) {
		this.regionIndex = regionIndex;
		this.stopIfTrue = true; // Default value of stopIfTrue is true.
		// Priority starts at -1 and keeps that value until setPriority is called.
		this.priority = -1;
		// New rules start with toughRecalc set to true.
		this.toughRecalc = true;
	}

	/**
	 * This method returns the region index of this rule.
	 */
	public final int getRegionIndex() {
		return regionIndex;
	}

	/**
	 * get evaluation priority for multiple CF rules in a cell 
	 */
	public final int getPriority() {
		return priority;
	}
	
	/**
	 * set evaluation priority for multiple CF rules in a cell 
	 * @param priority
	 */
	public final void setPriority(int priority) {
		this.priority = priority;
	}
	
	/**
	 * This method is called to know whether the rule to stop the rule evaluation or not if this condition is true.
	 */
	public final boolean stopIfTrue() {
		return stopIfTrue;
	}

	/**
	 * If the rule support stopIfTrue, set the stopIfTrue.
	 */
	public final void setStopIfTrue(boolean stopIfTrue) {
		this.stopIfTrue = stopIfTrue;
	}

	/**
	 * StopIfTrue is always supported.  
	 */
	public static boolean supportStopIfTrue(){
		// Every rule type supports stopIfTrue.
		return true;
	}

	/**
	 * Whether the rule results in a format; evaluation order may be affected by the fact that a formatting may change.
	 */
	public boolean handleCellFormat() {
		return false;
	}
	
	public abstract byte getType();
	
	/**
	 * get unique Id for CF rule in sheet
	 */
	public final int getId() {
		return id;
	}

	/**
	 * set unique Id for CF rule in sheet
	 */
	public final void setId(int id) {
		this.id = id;
	}

	/**
	 * get template params for template CF rule
	 */
	public final CFRuleTemplateParams getTemplateParams() {
		return templateParams;
	}

	/**
	 * set template params for template CF rule
	 */
	public final void setTemplateParams(CFRuleTemplateParams templateParams) {
		this.templateParams = templateParams;
	}

	/**
	 * get template type for template CF rule
	 */
	public final int getTemplateType() {
		return templateType;
	}

	/**
	 * set template type for template CF rule
	 */
	public final void setTemplateType(int templateType) {
		this.templateType = templateType;
	}

	/**
	 * get active state for CF rule
	 */
	public final boolean isActive() {
		return isActive;
	}

	/**
	 * set active state for CF rule
	 */
	public final void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public final boolean isToughRecalc() {
		return toughRecalc;
	}

	public final void setToughRecalc(boolean toughRecalc) {
		this.toughRecalc = toughRecalc;
	}
	
	/**
	 * These are defaults for rule types without operator or formulas; subclasses such as
	 * CellValueIsRule override them.
	 */
	public int getOperator(){
		return 0;
	}
	
	public byte[] getFirstFormula(){
		return null;
	}
	
	public byte[] getSecondFormula(){
		return null;
	}
	
	public byte[] getThirdFormula(){
		return null;
	}
	
	/**
	 * The setters do nothing here, so the formulas are dropped on rule types that do not override
	 * them.
	 */
	public void setFirstFormula(byte[] firstFormula){
	}
	
	public void setSecondFormula(byte[] secondFormula){
	}
	
	public void setThirdFormula(byte[] thirdFormula){
	}
	
	/**
	 * This method is used to set the region index of this rule.
	 */
	public final void setRegionIndex(int regionIndex) {
		this.regionIndex = regionIndex;
	}	
		
	/**
	 * This method is called to know whether this condition is true or not.
	 */
	public abstract boolean evaluate(ABook book, int sheetIndex, int r, int c);
	
	/**
	 * This method is called to clone this rule.
	 */
	public abstract ConditionalFormattingRule clone();
	
	/**
	 * This method is called to copy the properties at the cloning. 
	 */
	protected void copyProperties(ConditionalFormattingRule rule) {
		// region index must be set manually.
		rule.id 			= this.id;
		rule.isActive		= this.isActive;
		rule.priority 		= this.priority;
		rule.stopIfTrue 	= this.stopIfTrue;
		rule.templateType	= this.templateType;
		if (this.templateParams != null) {
			// Template params are cloned rather than shared; when they are null, the target keeps
			// whatever value it already has.
			rule.templateParams 	= this.templateParams.clone();
		}
		rule.toughRecalc 	= this.toughRecalc;
	}
}
