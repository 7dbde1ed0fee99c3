package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.math.SUM;
import com.tf.spreadsheet.doc.func.standard.math.SUMSQ;

/**
 * Sample variance helpers.
 */
public final class VARS {
	
	/**
	 * Calculate the V.
	 * 
	 * @param vec	vector which contains the number array.
	 * 
	 * @return	V value.
	 * 
	 * @throws FunctionException
	 */
	public static synchronized double variance(IDerefVector vec) throws FunctionException {
	    try {
	        double x = SUM.sum(vec);
	        double xx = SUMSQ.sumsq(vec);
	        int n = vec.getCount();
	        // Numerator of the sample variance, n*sum(x^2) - sum(x)^2; with 1, 2, 3 it is 6, and
	        // with denominator 6 the result is 1.
	        double topOfMR = n*xx - x*x;
	        double bottomOfMR = (double) n*(n-1);
	        
	        // Both n = 0 and n = 1 give a zero denominator, so the sample variance needs at least
	        // two values.
	        if (bottomOfMR == 0) {
	            // Invalid division by zero
	            throw new FunctionException((byte) 1);
	        }
	        
	        double result = topOfMR/bottomOfMR;
	        
	        if (Double.isInfinite(result) || Double.isNaN(result)) {
	            // Invalid number (because of under or over flow)
	            throw new FunctionException((byte) 5);
	        }
	        
	        return result;
	    } catch (FunctionException e) {
	        throw e;
	    }
	}
	
    /**
     * Calculate the V.
     * 
     * @param vec1       vector which contains the number array 1.
     * @param vec2       vector which contains the number array 2.
     * @param interResult   a result array (double[])
     * 
     * @return	the count of values.
     * 
     * @throws FunctionException
     */
	public static synchronized int variance(IDerefVector vec1, IDerefVector vec2, double[] interResult) throws FunctionException {
		try {
		    double[] xx = new double[2];
		    double[] x = new double[2];
	        // The sums for both vectors are taken in a single pass, and the value returned is the
	        // shared count n used for both variances.
	        int n = SUM.sum(vec1, vec2, x);
	        SUMSQ.sumsq(vec1, vec2, xx);
	        
	        double xxiMR = n*xx[0] - x[0]*x[0];
	        double xxMsR = (n - 1.0)*n;
	        double diyiMR = n*xx[1] - x[1]*x[1];
	        
	        // Only the shared denominator can be zero, since both vectors use the same n.
	        if (xxMsR == 0 || xxMsR == 0) {
	            // Invalid division by zero
	            throw new FunctionException((byte) 1);
	        }
	        
	        interResult[0] = xxiMR/xxMsR;
	        interResult[1] = diyiMR/xxMsR;
	        
	        // Each result is checked separately, so an overflow in either vector gives an error
	        // code.
	        if (Double.isInfinite(interResult[0]) || Double.isNaN(interResult[0]) || Double.isInfinite(interResult[1]) || Double.isNaN(interResult[1])) {
	            // Invalid number (because of under or over flow)
	            throw new FunctionException((byte) 5);
	        }
	        
	        return n;
		} catch (FunctionException e) {
			throw e;
		}
	}
}
