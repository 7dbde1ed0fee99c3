package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.LogicalParamConverter;

public class POISSON extends Function {
	
	private static final int[] paramClasses = { 1, 1, 1 };
	
	// factorial cache; entries above 12 are filled lazily by factA
	private static final double[] factorials = new double[] { 1, 1, 2, 6, 24, 120, 720, 5040, 40320, 362880, 3628800,
		39916800, 479001600, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0 };

	public POISSON() {
		this.missArgPolicy = 1;
		this.m_paramDefIndex = 36;
		this.m_paramTypeIndex = 8;
	}
	
	public final int[] getParamClasses() {
		return paramClasses;
	}
	
	public final int getReturnClass() {
		return 1;
	}
	
	protected final Object get(ABook book, Object[] params, 
        int currentSheetIndex, int defSheetIndex, int colIndex, int rowIndex,
        int extCodePage, byte optimizeHint, boolean isWildCardArrayListFormula) {
	
		Object ret;
		
		try {
			DoubleParamConverter pcv = getDoubleParamConverter(book);
			pcv.init(currentSheetIndex, defSheetIndex, colIndex);
			int x = intValue(pcv.getDoubleValue(params[0]));
			double mean = pcv.getDoubleValue(params[1]);
			
			LogicalParamConverter lcv = getLogicalParamConverter(book);
            lcv.init(currentSheetIndex, defSheetIndex, colIndex);
            boolean cumulative = lcv.getLogicalValue(params[2]);
            
			ret = new Double(poisson(x, mean, cumulative));
			
		} catch (FunctionException e) {
			ret = new CVErr(e.getErrorType());
			
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			ret = new CVErr((byte) 2);
			
		}
		
		return ret;
		
	}
	
	/**
	 * @param <code>x</code> number of events
	 * @param <code>mean</code> expected numeric value
	 * @param <code>cumulative</code> if true then POISSON return the cumulative Poisson probability
	 *  that the number of random events is between zero and x inclusive, if FALSE, it return the Poisson probability mass function 
	 *  that the number of events occurring will be exactly x.
	 * @return The Poisson distribution is a discrete probability distribution that
	 *  expresses the probability of a number of events occurring in a fixed period of time 
	 *  if these events occur with a known average rate and independently of the time since the last event.
	 * @throws FunctionException <code>x</code> <code>mean</code> less then zero,
	 * 														or <code>x</code> bigger then 170  
	 */
	private static double poisson(int x, double mean, boolean cumulative) throws FunctionException  
	{  
       double value = 0.0;
	   
       // x above 170 is rejected because 171! exceeds the double range.
       if (x < 0 || x > 170 || mean < 0) 
           throw new FunctionException((byte) 5);
       
	   // e^-mean is computed once and reused for every term; for a large mean it underflows to 0
	   // and the result becomes 0 rather than an error.
	   double exp = Math.exp(-mean);  

	   if(cumulative) {  
		   // The cumulative sum adds each term e^-mean * mean^i / i! for i = 0..x; for example,
		   // mean 2, x 1 gives e^-2 * (1 + 2) ≈ 0.406.
		   double term = exp;
		   for (int i = 0; i <= x; i++) {
		       if (i > 0)
		           term *= mean / i;
		       value += term;
		   }
	   }
	   else {
		   value = exp;
		   for (int i = 1; i <= x; i++)
		       value *= mean / i;
	   }
		   
	   if (Double.isInfinite(value) || Double.isNaN(value))
		  throw new FunctionException((byte) 5);
	     
	   return value;  
	} 
	
	/**
	 * Returns a!; up to 32 it comes from the cache, beyond that from exp(ln Gamma(a+1)).
	 * Synchronized because it writes the shared cache array.
	 */
	private synchronized static double factA(int a) 
	{ 
		try { 
	    	// The cache holds 34 slots, indexes 0..33, so any a above 32 goes through the gamma
	    	// approximation instead.
	    	if(a > 32) {
				return Math.exp(gammalnA((double) (1 + a))); 
			} else { 
				// Fills the slots from 13 up to a on demand, each from the one before it; filled
				// slots are simply rewritten with the same values on later calls.
				for (int i = 12; i < a; i++) 
					factorials[i + 1] = factorials[i] * (i+1); 

				return factorials[a]; 
			} 
		} catch(Exception e) { 

		} 
	   
	    // Reached only when the gamma path throws; a zero divisor then makes the caller's result
	    // infinite or NaN, which is reported as error 5.
	    return 0.0;  
	} 
	
	/**
	 * Returns ln Gamma(x) using a fixed series of coefficients; the last entry of cof is the outer
	 * multiplier and is not part of the series sum.
	 */
	private synchronized static double gammalnA(double x) throws Exception { 
		double[] cof = new double[] {  
				1.000000000190015, 76.18009172947146,  
	            -86.50532032941678, 24.01409824083091,  
	            -1.231739572450155, 0.001208650973866179,  
	            -5.395239384953e-06, 2.5066282746310007}; 
	    double y = x; 
	    double temp = x + 5.5;  
	    temp -= (x + 0.5) * Math.log(temp);  
	    double ser = cof[0]; 
	    for (int i = 1; i < cof.length - 1; i++) { 
	    	ser += cof[i] / (++y); 
	    } 
	    double ret = Math.log(cof[cof.length - 1] * ser / x) - temp;
	    if (Double.isInfinite(ret) || Double.isNaN(ret))
			  throw new FunctionException((byte) 5);
	    
	    return ret;  
	}
	
}
