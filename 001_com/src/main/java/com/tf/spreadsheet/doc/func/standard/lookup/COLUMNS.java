/*
 * Counts the columns in a range, an array or a single value. An error operand is rethrown as a
 * FunctionException so that the shared catch turns it back into a CVErr with the same code. Other
 * failures are logged and give code 2.
 */
package com.tf.spreadsheet.doc.func.standard.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the number of columns in a reference.
 * 
 */
public class COLUMNS extends Function {

	/**
	 * One argument, of parameter class 3.
	 */
	private static final int[] paramClasses = { 3 };

	/**
	 * Constructor of this class.
	 */
	public COLUMNS() {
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
			Object value = arguments[0];

			/*
			 * 파라미터의 에러 처리, 각 경우에 따라 계산을 수행한다.
			 */
			if (value instanceof IErr) {
				// Rethrowing keeps the original error code, because the first catch rebuilds a
				// CVErr from getErrorType.
				throw new FunctionException(((IErr) value).getValue());
			}

			if (value instanceof CVRange) {
				CVRange ref = (CVRange) value;
				// The count includes both ends, so col1 2 and col2 4 give 3.
				result = new Double(ref.getCol2() - ref.getCol1() + 1);
			} else if (value instanceof Object[][]) {
				Object[][] array = (Object[][]) value;
				// Uses the width of the first row. An array with no rows throws an index
				// exception, which the Throwable handler turns into code 2.
				result = new Double(array[0].length);
			} else {
				// A lone number counts as one column, while strings, booleans and other values
				// give code 2.
				result = value instanceof Number ? new Double(1) : new CVErr((byte) 2);
			}
		} catch (com.tf.spreadsheet.doc.func.FunctionException fe) {
			result = new CVErr(fe.getErrorType());
		} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			result = new CVErr((byte) 2);
		}

		return result;
	}
}
