/*
 * Supplies a spreadsheet function that takes no parameters and always evaluates to Boolean.FALSE.
 * The engine reads its parameter classes and return class through the two getters, then calls get
 * for the value.
 */
package com.tf.spreadsheet.doc.func.standard.logical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;

/**
 * Returns logical FALSE.
 * 
 */
public class FALSE extends Function {

	/**
	 * An empty array means the function accepts no arguments.
	 */
	private static final int[] paramClasses = {};

	/**
	 * Constructor of this class.
	 */
	public FALSE() {
		super.m_paramDefIndex = 3;
		super.m_paramTypeIndex = 0;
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

	/**
	 * {@inheritDoc}
	 */
	protected final Object get(ABook book, Object[] arguments, int thisSheetIdx,
			int thisRow, int thisCol, int thisRangeSheetIdx, int thisRangeRow,
			byte paramAttrib, boolean isForArrayOrNested) {
		Object result;

		try {
			result = Boolean.FALSE;
		} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			// If the assignment above throws, the function yields an error value with code 2
			// instead of propagating the exception.
			result = new CVErr((byte) 2);
		}

		return result;
	}
}
