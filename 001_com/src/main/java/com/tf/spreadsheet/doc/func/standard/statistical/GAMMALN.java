/*
 * Computes ln Γ(x) with a fixed series. get converts the single argument to a double and calls the
 * static gammaln, which GAMMADIST also uses for its density. A non-finite outcome becomes error 5.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the natural logarithm of the gamma function, Γ(x).
 */
public class GAMMALN extends Function
{
	private static final int[] paramClasses = { 1 };
	/**
	 * Entries 0 to 6 are the series terms summed in gammaln, with each later entry divided by x+1
	 * up to x+6. Entry 7 multiplies the sum inside the final logarithm.
	 */
	private static final double[] COEF = { 1.000000000190015, 76.18009172947146, -86.50532032941678, 
		                                   24.01409824083091, -1.231739572450155, 0.001208650973866179, 
		                                   -5.395239384953e-6,  2.5066282746310007
                                                                };

	public GAMMALN()
	{
	    missArgPolicy = 1;
	    m_paramDefIndex = 0;
	    m_paramTypeIndex = 1;
	}

	public final int[] getParamClasses()
	{
	    return paramClasses;
	}

	public final int getReturnClass()
	{
	    return 1;
	}

	/*
	 * Calculation method
	 */
	protected final Object get(ABook book, Object[] params, int sheetIdx, int row, int col, int colCount, int extraDataIdx, byte parentOpcodeSpaces, boolean refstyle)
	{
	    Object result = null;

	    try
	    {
	    	DoubleParamConverter paramConverter = getDoubleParamConverter(book);
	    	paramConverter.init(sheetIdx, row, col);

	        double x = paramConverter.getDoubleValue(params[0]);
	        x = gammaln(x);
	        result = new Double(x);
	    }
	    catch (FunctionException e)
	    {
	        result = new CVErr(e.getErrorType());
	    }
	    catch (Throwable t)
	    {
	        TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
	        result = new CVErr((byte) 2);
	    }

	    return result;
	}

	public static synchronized double gammaln(double x) throws FunctionException
	{
	    // tmp is (x+5.5) − (x+0.5)·ln(x+5.5); its negation is the first part of the result.
	    double xx = x + 5.5;
	    double tmp = xx - (x + 0.5) * Math.log(xx);
	    double ser = COEF[0];
	    double y = x;

	    for (int j = 1; j < 7; j++)
	    {
	        y++;
	        ser += COEF[j] / y;
	    }

	    // For x = 1 the terms combine to a value near 0, matching ln Γ(1) = 0.
	    x = -tmp + Math.log(COEF[7] * ser / x);

	    // A non-positive x can make the logarithm's argument zero or negative, giving infinity or
	    // NaN, which is reported as error 5.
	    if (Double.isInfinite(x) || Double.isNaN(x))
	    {
	        throw new FunctionException((byte) 5);
	    }
	    return x;
	}

	
}
