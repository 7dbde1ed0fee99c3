package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.math.SUM;
import com.tf.spreadsheet.doc.func.basic.statistical.AVERAGE;
import com.tf.spreadsheet.doc.func.standard.math.SUMSQ;

/**
 * ZTEST(array, hypothesized_mean, [stdDeviation])
 * 
 * Returns the one-tailed probability value of a z-test.
 * For a given hypothetical population mean,
 * returns the probability that the mean of a data set
 * (array) is greater than the average of the observations
 * (the data in array). Use this function to assess the
 * probability that a sample mean could have come from
 * the population of data points with an hypothetical mean.
 */
public class ZTEST extends Function {
	
	private static final int[] paramClasses = new int[] {
		3,        // [array]
		1,        // [hypothesized_mean]
		1         // [stdDeviation]
	};
	
	
	/**
	 * Constructor
	 */
	public ZTEST() {
		missArgPolicy   = 1;
		m_paramDefIndex = 46;
		m_paramTypeIndex = 1;
	}
	
	/**
	 * Gets the paramater classes of Get.
	 */
	public final int[] getParamClasses() {
		return paramClasses;
	}
	
	
	/**
	 * Gets the return class of Get.
	 */
	public final int getReturnClass() {
		// This function can return one value. So, It is not array.
		return 1;
	}
	
	
	/**
	 * Gets a value from given function data.
	 * 
     * @param book    book
     * @param data    function parameters
     * @param len     arguments length
     * @param a1Col   A1 style column index
     * @param a1Row   A1 style row index
     * @param refCol   reference column index
     * @param refRow   reference row index
     * @param refBook  reference book index
     * @param isDefName whether a1Col and a1Row are defined name or not
     * 
	 * @return	value	result value
	 */
	protected final Object get(ABook book, Object[] data,
			int len, int a1Col, int a1Row, int refCol, int refRow, byte refBook, boolean isDefName) {
		Object result = null;
		try {
			
			// 1. Get double vector parameter converter 
			DoubleArrayParamConverter dpc = getDoubleArrayParamConverter(book);
			dpc.init(len, 0, 0);
			
			// 2-1. Get double vector parameter from a argument list.
			IDerefVector vec = CVFuncUtility.getDoubleParamVector(book, len, new Object[] { data[0] }, dpc);
			
			// 2-2. Get double parameter converter 
			DoubleParamConverter dpc2 = getDoubleParamConverter(book);
			dpc2.init(len, a1Col, a1Row);
			
			// 2-3. Get hypothesized mean parameter from a argument list.
			double hypothesizedMean = dpc2.getDoubleValue(data[1]);
			
			// The number of supplied arguments decides the path: with a third argument its value
			// is used as sigma, otherwise sigma is estimated from the sample.
			if (data.length == 3) {
				double stdDeviation = dpc2.getDoubleValue(data[2]);
				
				// 3. Calculate the z-test with the standDeviation parameter
				double d = ztest(vec, hypothesizedMean, stdDeviation);
				
				result = new Double(d);
			} else {
				// 3. Calculate the z-test
				double d = this.ztest(vec, hypothesizedMean);
				
				result = new Double(d);
			}
		} catch (FunctionException fe) {
			result = new CVErr(fe.getErrorType());
		} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			result = new CVErr((byte) 2);
		} 
		return result;
	}
	
	
	/**
	 * Calculate the ZTEST function.
	 * 
	 * @param vec	a vector which contains the data array for calculation.
	 * @param hypothesizedMean	an hypothesized population mean for calculation
     * @param stdDeviation the population (known) standard deviation.
	 */
	private static double ztest(IDerefVector vec, double hypothesizedMean, double stdDeviation)
			throws FunctionException {
		
		// 1. Calculate the value or std dev
		double sample = AVERAGE.average(vec);
		// Standardized statistic (mean - mu) / sigma * sqrt(n); mean 5, mu 4, sigma 2, n 4 gives
		// 1.
		double value = (sample - hypothesizedMean)/stdDeviation*Math.sqrt(vec.getCount());
		
		// 2. Get the value which be returned by normdist function
		// Switch on the sign of the hypothesized mean
		double normdist = 1;
		// The normal CDF routine is chosen by the sign of the hypothesized mean; when it is zero
		// or negative the value goes to the BETAINV gaussian helper instead.
		if (hypothesizedMean > 0) {
			normdist = NORMDIST.normdist(value, 0, 1, true);
		}  else {
			normdist = BETAINV.gaussian(0, 1, value);
		}
		
		// One-tailed upper probability; a statistic of 0 gives 0.5.
		double result = 1 - normdist;
		
		// 3. Check the validation of result
		if (Double.isInfinite(result) || Double.isNaN(result)) {
			// Invalid number (because of under or over flow)
			throw new FunctionException((byte) 5);
		}
		
		return result;
	}
	
	
	
	/**
	 * Calculate the ZTEST function.
	 * 
	 * @param vec	a vector which contains the data array for calculation.
	 * @param hypothesizedMean	an hypothesized population mean for calculation
	 */
	private double ztest(IDerefVector vec, double hypothesizedMean) throws FunctionException {
		double x = SUM.sum(vec);
		double xx = SUMSQ.sumsq(vec);
		int n = vec.getCount();
		double topOfMR = n*xx - x*x;
		// The sample standard deviation uses n - 1, so fewer than two data points end in an error
		// code before the square root is taken.
		double bottomOfMR = (n - 1.0)*n;
		
		if (bottomOfMR == 0) {
			// Invalid division by zero
			throw new FunctionException((byte) 1);
		}
		
		// When every value is the same, the deviation is 0 and the statistic divides by zero; the
		// non-finite check in the three-argument ztest turns that into an error code.
		double stdDeviation = Math.sqrt(topOfMR/bottomOfMR);
		
		return ztest(vec, hypothesizedMean, stdDeviation);
	}

}
