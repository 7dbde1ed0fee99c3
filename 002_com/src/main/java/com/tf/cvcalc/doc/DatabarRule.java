/*
 * Holds the settings of a data-bar conditional format: the bar direction, whether the cell value
 * is shown, the bar color, the minimum and maximum percent, two value objects and three formula
 * byte arrays. Because evaluate always answers false, ConditionalFormattingRuleMgr.evaluate never
 * applies a format for it. clone builds a new rule on the same region index, and copyProperties
 * fills it with deep copies of the arrays and the cloneable parts.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.util.CVColor;

public final class DatabarRule extends ConditionalFormattingRule{

	private boolean rightToLeft; 
	private boolean showValue;
	private CVColor color;
	
	/**
	 * The bar spans 0 to 100 percent until the setters change it, and copyProperties carries both
	 * ends over as they are.
	 */
	private int minPercent = 0;
	private int maxPercent = 100;
	/**
	 * value object 1
	 */
	private CFValueObject valueObject1;

	/**
	 * value object 2
	 */
	private CFValueObject valueObject2;
	
	
	/**
	 * first formula.
	 */
	private byte[] firstFormula;
	

	/**
	 * second formula.
	 */
	private byte[] secondFormula;
	

	/**
	 * third formula.
	 */
	private byte[] thirdFormula;	
	
	/**
	 * Conditional formatting rule 신규생성
	 * @param region_id
	 */
	public DatabarRule(int region_id) {
		super(region_id);
	}
	

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#evaluate(com.tf.spreadsheet.doc.ABook, int, int, int)
	 */
	public final boolean evaluate(ABook book, int p_sheet, int r, int c) {		
		// This always returns false, so ConditionalFormattingRuleMgr.evaluate never reaches its
		// cast to ConditionalCellFormattingRule for this class, which does not extend that type.
		return false;
	}

	public final byte getType() {
		// Type 3 falls outside the 0 and 1 kept by addRule when all is false. So evaluate, with
		// supportCf12 off, skips this rule, while getRules, removeRules and getRulesForExport
		// still return it.
		return 3;		
	}


	public final boolean isRightToLeft() {
		return rightToLeft;
	}

	public final void setRightToLeft(boolean right) {
		this.rightToLeft = right;
	}


	public final boolean isShowValue() {
		return showValue;
	}

	public final void setShowValue(boolean showValue) {
		this.showValue = showValue;
	}


	public final int getMinPercent() {
		return minPercent;
	}

	public final void setMinPercent(int minPercent) {
		this.minPercent = minPercent;
	}
	
	public final int getMaxPercent() {
		return maxPercent;
	}

	public final void setMaxPercent(int maxPercent) {
		this.maxPercent = maxPercent;
	}

	public final CVColor getColor() {
		return color;
	}

	public final void setColor(CVColor color) {
		this.color = color;
	}


	public final CFValueObject getValueObject1() {
		return valueObject1;
	}

	public final void setValueObject1(CFValueObject valueObject1) {
		this.valueObject1 = valueObject1;
	}

	public final CFValueObject getValueObject2() {
		return valueObject2;
	}

	public final void setValueObject2(CFValueObject valueObject2) {
		this.valueObject2 = valueObject2;
	}

	
	public final byte[] getFirstFormula() {
		return firstFormula;
	}

	public final void setFirstFormula(byte[] formula) {
		this.firstFormula = formula;
	}
	

	public final byte[] getSecondFormula() {
		return secondFormula;
	}

	public final void setSecondFormula(byte[] formula) {
		this.secondFormula = formula;
	}
	

	public final byte[] getThirdFormula() {
		return thirdFormula;
	}

	public final void setThirdFormula(byte[] formula) {
		this.thirdFormula = formula;
	}
	


	/**
	 * Only a setter exists here, and copyProperties copies the flag to clones.
	 */
	private boolean activateValueObject;
	
	public final void setActivateValueObject(boolean activateValueObject) {
		this.activateValueObject = activateValueObject;
	}



	@Override
	protected final void copyProperties(ConditionalFormattingRule rule) {
		// The base class copies its own fields first, then the cast below expects the target to be
		// a DatabarRule.
		super.copyProperties(rule);
		final DatabarRule dbRule = (DatabarRule)rule;
		
		dbRule.rightToLeft = this.rightToLeft;
		dbRule.showValue = this.showValue;
		
		dbRule.minPercent = this.minPercent;
		dbRule.maxPercent = this.maxPercent;
		
		// A null color is left alone, so a fresh clone keeps its default null and does not share
		// the source's color object.
		if(this.color != null){
		    dbRule.color = this.color.clone();
		}
		
		if(this.valueObject1 != null)
			dbRule.valueObject1 = this.valueObject1.clone();
		
		if(this.valueObject2 != null)
			dbRule.valueObject2 = this.valueObject2.clone();
		
		dbRule.activateValueObject = this.activateValueObject;
		
		// Each non-null formula is copied into a new array of the same length, so editing a
		// clone's bytes leaves the source rule unchanged.
		if(this.firstFormula != null){
			dbRule.firstFormula = new byte[this.firstFormula.length];
			System.arraycopy(this.firstFormula, 0, dbRule.firstFormula, 0, this.firstFormula.length);
		}
		
		if(this.secondFormula != null){
			dbRule.secondFormula = new byte[this.secondFormula.length];
			System.arraycopy(this.secondFormula, 0, dbRule.secondFormula, 0, this.secondFormula.length);
		}
		
		if(this.thirdFormula != null){
			dbRule.thirdFormula = new byte[this.thirdFormula.length];
			System.arraycopy(this.thirdFormula, 0, dbRule.thirdFormula, 0, this.thirdFormula.length);
		}


	
	}



	@Override
	public final ConditionalFormattingRule clone() {
		// The clone keeps the region index, so the manager files it under the same region as the
		// source.
		DatabarRule rule = new DatabarRule(this.regionIndex);
		copyProperties(rule);
		return rule;		
	}
}
