package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.LogicalParamConverter;

/**
 * WEIBULL(x, alpha, beta, formulaType)
 * 
 * Returns the Weibull distribution.
 * Use this distribution in reliability analysis,
 * such as calculating a device's mean time to failure.
 */
public class WEIBULL extends Function {
	
	private static final int[] paramClasses = new int[] {
	    1,      // [x]
	    1,      // [alpha]
	    1,      // [beta]
	    1,      // [formulaType]
	};
	
	
	/**
	 * Constructor
	 */
	public WEIBULL() {
		missArgPolicy   = 1;
		m_paramDefIndex = 35;
		m_paramTypeIndex = 9;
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
			
			// 1. Get double parameter converter 
			DoubleParamConverter dpc = getDoubleParamConverter(book);
			dpc.init(len, a1Col, a1Row);
			
            // 2-1. Get x parameter from a argument list.
			double x = dpc.getDoubleValue(data[0]);
            // 2-2. Get alpha parameter from a argument list.
            double alpha = dpc.getDoubleValue(data[1]);
            // 2-3. Get beta parameter from a argument list.
            double beta = dpc.getDoubleValue(data[2]);
			
			// 2-4. Get logical parameter converter 
			LogicalParamConverter lpc = getLogicalParamConverter(book);
            lpc.init(len, a1Col, a1Row);
            
            // 2-5. Get formulaType parameter from a argument list.
            boolean formulaType = lpc.getLogicalValue(data[3]);
			
			// 3. Calculate the funtion
			double d = weibull(x, alpha, beta, formulaType);
			result = new Double(d);
			
		} catch (FunctionException fe) {
			result = new CVErr(fe.getErrorType());
		} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			result = new CVErr((byte) 2);
		} 
		return result;
	}
	
	
	/**
	 * Calculate the WEIBULL function.
	 * 
	 * @param x	an specified value for calculation (x)
	 * @param alpha	an specified value for calculation (alpha)
	 * @param beta	an specified value for calculation (beta)
	 * @param formulaType	a boolean value for calculation
     * @return  value   result value
	 */
	private static synchronized double weibull(double x, double alpha, double beta, boolean formulaType)
			throws FunctionException {
		// If x < 0, alpha <= 0 or beta <= 0, it's invalid number
		if (x < 0 || alpha <= 0 || beta <= 0) {
			throw new FunctionException((byte) 5);
		}
		
		// Calculation
		double result = Double.NaN;
		// With alpha = 1 the distribution reduces to the exponential with rate 1/beta, which needs
		// no pow calls; x = 2, beta = 2 gives a CDF of 1 - e^-1, about 0.632.
		if (alpha == 1) {
			double civ = 1/beta;
			double y = Math.exp(-civ*x);
			
			result = (formulaType)?(1 - y):(civ*y);
		} else {
			// (x/beta)^alpha is checked on its own before exp is applied, because exp(-infinity)
			// would quietly give 0 and hide the overflow.
			double bxtda = Math.pow((x/beta), alpha);
			
			// Invalid number (because of over flow)
			if (Double.isInfinite(bxtda) || Double.isNaN(bxtda)) {
				throw new FunctionException((byte) 5);
			}
			
			double y = Math.exp(-bxtda);
			// Density is alpha/beta^alpha * x^(alpha-1) * exp(-(x/beta)^alpha); with x = 0 and
			// alpha < 1 the x power is infinite and is caught below.
			result = (formulaType)?(1 - y):(y*((alpha/Math.pow(beta, alpha))*Math.pow(x, alpha - 1)));
		}
		
		// Catches an infinite density at x = 0 and other non-finite results before they are
		// returned.
		if (Double.isInfinite(result) || Double.isNaN(result)) {
			// Invalid number (because of under flow)
			throw new FunctionException((byte) 5);
		} 
		return result;
	}

}
