/*
 * Computes the inverse Fisher transformation (e^(2x) - 1)/(e^(2x) + 1), which is the hyperbolic
 * tangent of x. Large magnitudes are clamped to ±1, and non-finite results become error code 5.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * 
 * FISHERINV function
 * 
 */
public class FISHERINV extends Function {

	private static final int[] paramClasses = { 1 };

	/**
	 * Constructor
	 */
	public FISHERINV() {
		missArgPolicy = 1;
		m_paramDefIndex = 0;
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

			double val;

			double tmp = 2.0 * x;

			// Beyond |x| = 354 the result is returned directly as ±1, which keeps Math.exp(2x) at
			// most e^708, within double range.
			if (x > 354.0) {
				val = 1.0;
			} else if (x < -354.0) {
				val = -1.0;
			} else {
				// For x = 0.5, tmp = 1 and the result is (e - 1)/(e + 1) ≈ 0.462.
				val = (Math.exp(tmp) - 1.0) / (Math.exp(tmp) + 1.0);
			}

			// A NaN input fails both range tests, reaches the formula and is caught here as NaN.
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
