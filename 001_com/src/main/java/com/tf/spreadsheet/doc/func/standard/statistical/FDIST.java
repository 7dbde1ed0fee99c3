/*
 * Computes an F distribution probability for x and two degrees of freedom by passing a transformed
 * argument to the incomplete beta routine in BETADIST. The degrees of freedom are read as doubles
 * and reduced to long before validation. Any FunctionException or other throwable is turned into a
 * cell error value.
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
 * FDIST function
 * 
 */
public class FDIST extends Function {

	private static final int[] paramClasses = { 1, 1, 1 };

	/**
	 * Constructor
	 */
	public FDIST() {
		missArgPolicy = 1;
		m_paramDefIndex = 10;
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
			long df1 = longValue(conv.getDoubleValue(objs[1]));
			long df2 = longValue(conv.getDoubleValue(objs[2]));
			// Degrees of freedom above 10^10 are rejected, along with x < 0 and degrees of freedom
			// below 1, all as error code 5.
			long MAX_VALUE = (long) Math.pow(10, 10);

			double val;

			if (x < 0 || df1 < 1 || df2 < 1) {
				throw new FunctionException((byte) 5);
			}

			if (x < 0 || df1 < 1 || df1 > MAX_VALUE || df2 < 1 || df2 > MAX_VALUE) {

				throw new FunctionException((byte) 5);
			}

			// The third argument is 1 at x = 0 and shrinks toward 0 as x grows; for df1 = 2, df2 =
			// 4 and x = 1 the call is incbeta(2.0, 1.0, 4/6 ≈ 0.667).
			val = BETADIST.incbeta(0.5 * df2, 0.5 * df1, df2 / (df2 + df1 * x));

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
