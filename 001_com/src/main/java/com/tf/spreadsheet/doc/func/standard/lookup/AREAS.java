/*
 * Counts the areas in a single reference argument. A region reports how many references it holds,
 * and a plain range counts as one area. An incoming error is passed through, and any other operand
 * yields error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.Function;

/**
 * Returns the number of areas in a reference.
 * 
 */
public class AREAS extends Function {

	/**
	 * Takes one argument, of parameter class 3, which is the same class that COLUMN and COLUMNS
	 * use for their reference argument.
	 */
	private static final int[] paramClasses = { 3 };

	/**
	 * Constructor of this class.
	 */
	public AREAS() {
		super.m_paramDefIndex = 25;
		super.m_paramTypeIndex = 26;
	}

	/*
	 * (non-Javadoc) @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
	 */
	public final int[] getParamClasses() {
		return paramClasses;
	}

	/*
	 * (non-Javadoc) @see
	 * com.tf.spreadsheet.doc.formula.CVFormulaOperation#getReturnClass()
	 */
	public final int getReturnClass() {
		return 1;
	}

	/*
	 * (non-Javadoc) @see
	 * com.tf.spreadsheet.doc.formula.CVFormulaOperation#isArrayOperator()
	 */
	public final boolean isArrayOperator() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean isArrayOperand() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean isReferenceValuable() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean isPositionCalculatable() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	protected final Object get(ABook book, Object[] arguments, int thisSheetIdx,
			int thisRow, int thisCol, int thisRangeSheetIdx, int thisRangeRow,
			byte paramAttrib, boolean isForArrayOrNested) {
		Object result;

		try {
			// A region counts each reference it holds, so a region of two ranges gives 2.0.
			if (arguments[0] instanceof CVRegion) {
				result = new Double(((CVRegion) arguments[0]).getRefCount());
			} else if (arguments[0] instanceof IErr) {
				// Keeps the caller's own error code rather than replacing it with the generic code
				// 2.
				result = new CVErr(((IErr) arguments[0]).getValue());
			} else if (arguments[0] instanceof CVRange) {
				// A single range is one area no matter how many cells it spans.
				result = new Double(1);
			} else {
				// Numbers, strings and other non-reference operands end here.
				result = new CVErr((byte) 2);
			}
		} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			result = new CVErr((byte) 2);
		}

		return result;
	}
}
