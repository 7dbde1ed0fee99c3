package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.statistical.AVERAGE;

/**
 * 
 * DEVSQ function
 * 
 */
public class DEVSQ extends Function {

	private static final int[] paramClasses = { 6 };

	/**
	 * Constructor
	 */
	public DEVSQ() {
		missArgPolicy = 1;
		m_paramDefIndex = 102;
		m_paramTypeIndex = 1;
	}

	/**
	 * Gets the classes of parameters.
	 * 
	 * @return the array of classes
	 */
	public final int[] getParamClasses() {

		return paramClasses;
	}

	/**
	 * Gets the class of return value.
	 * 
	 * @return the class code
	 */
	public final int getReturnClass() {

		return 1;
	}

	/**
	 * Checks whether it can be used as an array operator.
	 * 
	 * @return true if it can be used as an array operator, false otherwise
	 */
	public final boolean isArrayOperator() {
		return true;
	}

	/**
	 * Checks whether it can be used as an array operand.
	 * 
	 * @return true if it can be used as an array operand, false otherwise
	 */
	public final boolean isArrayOperand() {
		return false;
	}

	/**
	 * Executes the function.
	 * 
	 * {@inheritDoc}
	 */
	protected final Object get(ABook book, Object[] objs, int curSheetId, int curRowIdx, int curColIdx, int offsetCol2,
			int offsetRow2, byte fillCondition, boolean isAbsCol) {

		Object ret;

		try {

			DoubleArrayParamConverter conv = getDoubleArrayParamConverter(book);
			conv.init(curSheetId, 0, 0);
			conv.setExternalStringError(true);

			IDerefVector vec = CVFuncUtility.getDoubleParamVector(book, curSheetId, objs, conv);

			// Any FunctionException maps to its own error code; any other failure is logged and
			// returned as error code 2.
			ret = new Double(devsq(vec));
		} catch (FunctionException e) {

			ret = new CVErr(e.getErrorType());
		} catch (Throwable th) {

			TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);

			ret = new CVErr((byte) 2);
		}

		return ret;
	}

	/**
	 * Calculates the devsq.
	 * 
	 * @param vec
	 *            vector
	 * @return devsq
	 * @throws FunctionException
	 *             if any error occurs
	 */
	private static double devsq(IDerefVector vec) throws FunctionException {

		double ret = 0;

		// The mean is taken before the count check, so the empty case reaches that check only if
		// average returns without throwing.
		double avg = AVERAGE.average(vec);
		// An empty vector yields error code 5 rather than 0.
		if (vec.getCount() == 0)
			throw new FunctionException((byte) 5);

		IDerefVector.Iterator it = vec.iterator();
		while (it.hasNext()) {

			try {
				// Skipped entries add nothing and are also left out of the mean, so text or blanks
				// do not count as zeros.
				double val = it.getDouble();
				ret += Math.pow(val - avg, 2);
			} catch (SkipException e) {

			}
		}

		// Overflow or NaN in the sum is reported as error code 5, not as a number.
		if (Double.isInfinite(ret) || Double.isNaN(ret)) {

			throw new FunctionException((byte) 5);
		}

		return ret;
	}
}
