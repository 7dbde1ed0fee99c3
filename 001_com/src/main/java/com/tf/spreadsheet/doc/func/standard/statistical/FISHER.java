/*
 * Computes the Fisher transformation 0.5·ln((1 + x)/(1 - x)) of a single number. Inputs outside
 * the function's domain return error code 5, and any other throwable is logged and mapped to error
 * code 2.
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
 * FISHER function
 * 
 */
public class FISHER extends Function {

	private static final int[] paramClasses = { 1 };

	/**
	 * Constructor
	 */
	public FISHER() {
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

			// x = 1 would divide by zero and x = -1 would take the log of zero, so both are
			// rejected first.
			if (x == 1.0 || x == -1.0) {
				throw new FunctionException((byte) 5);
			}

			double tmp = (1.0 + x) / (1.0 - x);

			// A negative ratio means |x| > 1; for x = 0.5 the ratio is 1.5/0.5 = 3 and the result
			// is 0.5·ln 3 ≈ 0.549.
			if (tmp < 0.0) {
				throw new FunctionException((byte) 5);
			}
			val = 0.5 * Math.log(tmp);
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
