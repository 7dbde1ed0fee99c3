/*
 * Decides whether a cell matches by running a stored formula through the book's formula calculator
 * at that sheet, row and column. A true result lets ConditionalFormattingRuleMgr.evaluate apply
 * the rule's differential format.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ABook;

public final class FormulaIsRule extends ConditionalCellFormattingRule{
	private byte[] firstFormula = null;

	/**
	 * Conditional formatting rule 신규생성
	 * @param region_id
	 */
	public FormulaIsRule(int region_id) {
		super(region_id);
	}


	/* (non-Javadoc)
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#evaluate(com.tf.spreadsheet.doc.ABook, int, int, int)
	 */
	public final boolean evaluate(ABook book, int p_sheet, int r, int c) {
		// With no formula set, the rule never matches and the calculator is never called.
		if(firstFormula == null){
			return false;
		}

		boolean value = false;
        Object o = book.getFormulaManager().getFormulaCalculator().calcConditionalFormatting(firstFormula, p_sheet, r, c);
        // A Boolean is used as is, and a Number counts as true when it is non-zero, so 0.0 gives
        // false and 2.5 gives true.
        if(o instanceof Boolean){
            value = ((Boolean)o).booleanValue();
        }else if(o instanceof Number){
        	value = ((Number)o).doubleValue() != 0;
        }else{
        // Unusual result. ex) an error occurs. return false.
            value = false;
        }
        
		return value;
	}

	/**
	 * Type 1 is one of the two types that addRule keeps when all is false, so evaluate tests this
	 * rule even with supportCf12 off.
	 */
	public final byte getType() {
		return 1;
	}

	/**
	 * first formula를 반환한다.
	 * @return
	 */
	public final byte[] getFirstFormula() {
		return firstFormula;
	}

	/**
	 * first formula를 세팅한다.
	 * @param firstFormula
	 */
	public final void setFirstFormula(byte[] firstFormula) {
		this.firstFormula = firstFormula;
	}



	/* (non-Javadoc)
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#copyProperties()
	 */
	protected final void copyProperties(ConditionalFormattingRule _rule) {
		super.copyProperties(_rule);
		final FormulaIsRule rule = (FormulaIsRule)_rule;
		// The clone gets its own copy of the bytes, so the two rules never share one formula
		// array.
		if(this.firstFormula != null){
			rule.firstFormula = new byte[this.firstFormula.length];
			System.arraycopy(this.firstFormula, 0, rule.firstFormula, 0, this.firstFormula.length);
		}
	}
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#clone()
	 */
	public ConditionalFormattingRule clone() {
		FormulaIsRule rule = new FormulaIsRule(this.regionIndex);
		copyProperties(rule);
		return rule;
	}

}
