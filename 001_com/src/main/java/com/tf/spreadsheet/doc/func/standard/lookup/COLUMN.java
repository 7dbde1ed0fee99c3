/*
 * Gives 1-based column numbers for a reference. getResultArraySpace sizes the result as one row
 * wide enough for the reference, and get fills the cell at position thisCol from the array that
 * column builds. With no argument, the result is thisRangeRow + 1. An error argument is passed
 * through, and any other non-range argument gives code 3.
 */
package com.tf.spreadsheet.doc.func.standard.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the column number of the first column in a reference.
 * 
 */
public class COLUMN extends Function {

	/**
	 * Constructor of this class.
	 */
	public COLUMN() {
		super.m_paramDefIndex = 86;
		super.m_paramTypeIndex = 26;
	}

	/**
	 * One argument, of parameter class 3.
	 */
	private static final int[] paramClasses = { 3 };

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
	public final boolean isPositionDependent() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public final Object[][] getResultArraySpace(Object[] arguments) {
		// The shape is worked out from the first argument: a name is replaced by its result, and a
		// region by its first reference. A range C2:E9 gives a 1x3 space; anything else, including
		// no argument, gives 1x1.
		Object param = (arguments.length > 0) ? arguments[0] : null;

		if (param instanceof CVName) {
			param = ((CVName) param).getResult();
		}

		if ((param instanceof CVRegion) && (((CVRegion) param).getRefCount() > 0)) {
			param = ((CVRegion) param).getRef(0);
		}

		if (param instanceof CVRange) {
			return new Object[1][((CVRange) param).getColCount()];
		}

		return new Object[1][1];
	}

	/**
	 * {@inheritDoc}
	 */
	protected final Object get(ABook book, Object[] arguments, int thisSheetIdx,
			int thisRow, int thisCol, int thisRangeSheetIdx, int thisRangeRow,
			byte paramAttrib, boolean isForArrayOrNested) {
		Object result;

		try {
			if (arguments.length == 0) {
				result = new Double(thisRangeRow + 1);
			} else if (arguments[0] instanceof IErr) {
				// Passes through the incoming error code.
				result = new CVErr(((IErr) arguments[0]).getValue());
			} else if (arguments[0] instanceof CVRange) {
				double[][] array = column((CVRange) arguments[0]);
				// In array evaluation thisCol indexes the column numbers, and an index past the
				// end falls back to the first one. For C2:E9 the array is [3,4,5], so thisCol 1
				// gives 4 and thisCol 5 gives 3.
				result = isForArrayOrNested ? ((thisCol >= array[0].length) ? new Double(
						array[0][0]) : new Double(array[0][thisCol])) : new Double(array[0][0]);
			} else {
				// A number or string argument is not a reference, so it gives code 3.
				result = new CVErr((byte) 3);
			}
		} catch (com.tf.spreadsheet.doc.func.FunctionException fe) {
			result = new CVErr(fe.getErrorType());
		} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			result = new CVErr((byte) 2);
		}

		return result;
	}

	/**
	 * Builds a 1x(n) array of the 1-based column numbers a range covers. Taking the min and max
	 * makes the order of col1 and col2 irrelevant. With 0-based columns 2 and 4 it yields [3,4,5],
	 * and a null range gives code 3.
	 */
	private static double[][] column(CVRange refOperand) throws FunctionException {
		if (refOperand == null) {
			throw new FunctionException((byte) 3);
		}

		int col1 = refOperand.getCol1();
		int col2 = refOperand.getCol2();
		int max = Math.max(col1, col2);
		int min = Math.min(col1, col2);
		double[][] columnsArray = new double[1][max - min + 1];

		for (int i = 0; i < max - min + 1; i++) {
			columnsArray[0][i] = min + i + 1;
		}

		return columnsArray;
	}
}
