/*
 * Picks one of the trailing arguments using the 1-based number in the first argument. The index is
 * reduced to the value for the current cell before it is converted to a number. During array or
 * nested evaluation, each candidate is also reduced to its element at the current position;
 * otherwise the candidates are returned exactly as passed.
 */
package com.tf.spreadsheet.doc.func.standard.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.formula.ParamConverter;

/**
 * Chooses a value from a list of values.
 * 
 */
public class CHOOSE extends Function {

	/**
	 * The index takes parameter class 1 and the candidate values take class 6.
	 */
	private static final int[] paramClasses = { 1, 6 };

	/**
	 * Constructor of this class.
	 */
	public CHOOSE() {
		missArgPolicy = 1;
		super.m_paramDefIndex = 56;
		super.m_paramTypeIndex = 5;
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
		return 3;
	}

	/*
	 * (non-Javadoc) @see
	 * com.tf.spreadsheet.doc.formula.CVFormulaOperation#isArrayOperator()
	 */
	public final boolean isArrayOperator() {
		return true;
	}

	/*
	 * (non-Javadoc) @see
	 * com.tf.spreadsheet.doc.formula.CVFormulaOperation#isPositionCalculatable
	 * ()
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
			/*
			 * 첫 번째 인자가 array인 경우, 현재 위치에 해당하는 값으로 dereference 한다.
			 */
			result = CVFormulaOperation.dereferenceArray(book, thisSheetIdx, arguments[0],
					thisRow, thisCol);

			// Holds the candidates only, so it is one slot shorter than the arguments.
			Object[] list = new Object[arguments.length - 1];

			for (int i = 0; i < list.length; i++) {
				// Outside array or nested evaluation a candidate is returned as is, for example an
				// unreduced range.
				if (isForArrayOrNested) {
					list[i] = CVFormulaOperation.dereferenceArray(book, thisSheetIdx,
							arguments[i + 1], thisRow, thisCol);
				} else {
					list[i] = arguments[i + 1];
				}
			}

			// An error index is already in result, so it is returned unchanged.
			if (!(result instanceof IErr)) {
				// The cast truncates toward zero before the index is shifted to 0-based. For
				// example, 2.9 becomes 2 and then 1, which selects the second candidate.
				int index = (int) ParamConverter.typeToDouble(book, book.getOptions().is1904Date(),
						false, result)
						- 1;

				// An index of 0, a negative index, or one past the count gives code 2. For
				// example, CHOOSE(4,a,b,c) gives index 3, which is not less than 3.
				if ((index < 0) || (index >= list.length)) {
					result = new CVErr((byte) 2);
				} else {
					result = list[index];
				}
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
