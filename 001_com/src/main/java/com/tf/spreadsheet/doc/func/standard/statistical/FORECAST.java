package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * 
 * FORECAST function
 * 
 */
public class FORECAST extends Function {

	private static final int[] paramClasses = { 1, 2, 2 };

	/**
	 * Constructor
	 */
	public FORECAST() {
		missArgPolicy = 1;
		m_paramDefIndex = 40;
		m_paramTypeIndex = 6;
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

			DoubleArrayParamConverter vecConv = getDoubleArrayParamConverter(book);
			vecConv.init(curSheetId, 1073742852, 16777473);

			// Each range is wrapped in its own one-element array, so x and y form separate vectors
			// with the same converter.
			IDerefVector knownYVec = CVFuncUtility.getDoubleParamVector(book, curSheetId, new Object[] { objs[1] },
					vecConv);
			IDerefVector knownXVec = CVFuncUtility.getDoubleParamVector(book, curSheetId, new Object[] { objs[2] },
					vecConv);
			double val = forecast(x, knownYVec, knownXVec);

			ret = new Double(val);
		} catch (FunctionException e) {

			ret = new CVErr(e.getErrorType());
		} catch (Throwable th) {

			TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);

			ret = new CVErr((byte) 2);
		}

		return ret;
	}

	/**
	 * Predicts the y value for x by linear regression over the known values.
	 * 
	 * @param x
	 *            the value to predict for
	 * @param knownYVec
	 *            known y values
	 * @param knownXVec
	 *            known x values
	 * @return the predicted y value
	 * @throws FunctionException
	 *             if any error occurs
	 */
	private static double forecast(double x, IDerefVector knownYVec, IDerefVector knownXVec) throws FunctionException {

		double val;

		// Ranges of unequal size give error code 6 before any pairing.
		if (knownXVec.getCount() != knownYVec.getCount()) {

			throw new FunctionException((byte) 6);
		}

		double sumXY = 0.0;
		double sumXX = 0.0;
		double sumX = 0.0;
		double sumY = 0.0;
		int count = 0;

		IDerefVector.Iterator itxs = knownXVec.iterator();
		IDerefVector.Iterator itys = knownYVec.iterator();

		while (itxs.hasNext()) {
			// Advances the y iterator in step with x, so the two move as pairs.
			itys.hasNext();

			double xVal;

			// A skipped x still uses up its y, keeping the iterators aligned; a skipped y drops
			// the whole pair.
			try {
				xVal = itxs.getDouble();
			} catch (SkipException e) {

				try {
					itys.getDouble();
				} catch (SkipException ee) {
					// Do nothing
				}
				continue;
			}

			try {
				double yVal = itys.getDouble();

				sumXX += xVal * xVal;
				sumXY += xVal * yVal;
				sumX = xVal + sumX;
				sumY = yVal + sumY;
				count += 1;
			} catch (SkipException e) {

			}
		}

		// A denominator of zero, as when all x values are equal or no pairs remain, gives error
		// code 1.
		if (!(count * sumXX - sumX * sumX != 0.0)) {

			throw new FunctionException((byte) 1);
		}

		// Least-squares intercept plus x times slope. With x {1,2,3} and y {2,4,6}, the
		// denominator is 3*14-36 = 6, the slope is (84-72)/6 = 2 and the intercept is 0, so x of 4
		// gives 8.
		double tmp = (sumY * sumXX - sumX * sumXY) / (count * sumXX - sumX * sumX) + x
				* ((count * sumXY - sumX * sumY) / (count * sumXX - sumX * sumX));

		// An overflowing result is reported as error code 5.
		if (Double.isInfinite(tmp) || Double.isNaN(tmp)) {

			throw new FunctionException((byte) 5);
		}

		val = tmp;
		return val;
	}
}
