/*
 * Evaluates the exponential distribution for a value x and rate lambda, returning the density or,
 * when the third argument is true, the cumulative probability. Arguments are read through a number
 * converter and a logical converter, each initialised with the current sheet and cell before use.
 * Failures become cell error values: a FunctionException carries its own code, and any other
 * throwable is logged and mapped to error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.LogicalParamConverter;

/**
 * 
 * EXPONDIST function
 * 
 */
public class EXPONDIST extends Function {

	private static final int[] paramClasses = { 1, 1, 1 };

	/**
	 * Constructor
	 */
	public EXPONDIST() {
		missArgPolicy = 1;
		m_paramDefIndex = 36;
		m_paramTypeIndex = 8;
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
	 * Executes the function.
	 * 
	 * {@inheritDoc}
	 */
	protected final Object get(ABook book, Object[] objs, int curSheetId, int curRowIdx, int curColIdx, int offsetCol2,
			int offsetRow2, byte fillCondition, boolean isAbsCol) {

		Object ret;

		try {

			DoubleParamConverter conv = getDoubleParamConverter(book);
			conv.init(curSheetId, curRowIdx, curColIdx);

			double x = conv.getDoubleValue(objs[0]);
			double lambda = conv.getDoubleValue(objs[1]);

			LogicalParamConverter cond = getLogicalParamConverter(book);
			cond.init(curSheetId, curRowIdx, curColIdx);

			boolean isCumulative = cond.getLogicalValue(objs[2]);

			double val;

			// Negative x or non-positive lambda is rejected with error code 5 before either
			// formula runs.
			if (x < 0 || lambda <= 0) {
				throw new FunctionException((byte) 5);
			} else {
				// Example with lambda = 2 and x = 0.5: the cumulative branch gives 1 - e^-1 ≈
				// 0.632 and the density branch gives 2·e^-1 ≈ 0.736.
				if (isCumulative) {
					val = 1 - Math.exp(-lambda * x);
				} else {
					val = lambda * Math.exp(-lambda * x);
				}
			}

			if (Double.isInfinite(val) || Double.isNaN(val)) {

				throw new FunctionException((byte) 5);
			}

			ret = new Double(val);
		} catch (FunctionException e) {

			ret = new CVErr(e.getErrorType());
		} catch (Throwable th) {

			TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);

			ret = new CVErr((byte) 2);
		}

		return ret;
	}
}
