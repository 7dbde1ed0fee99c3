/*
 * Spreadsheet function that returns the k-th percentile of a data set by linear interpolation
 * between neighbouring sorted values. get turns the first argument into a double array and the
 * second into k; percentile then sorts through QSORT and interpolates at rank k*(n-1).
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class PERCENTILE extends Function
{
	private static final int[] paramClasses = new int[]{3, 1};
	
	public final int[] getParamClasses()
	{
		return paramClasses;
	}
	
	public final int getReturnClass()
	{
		return 1;
	}
	
	public PERCENTILE()
	{
		missArgPolicy = 1;
		
		super.m_paramDefIndex = 88;
		super.m_paramTypeIndex = 1;	
	}
	
	/*
	 * Invoking method
	 */
	protected final Object get(ABook book, Object[] vals, int sheetIndex, int col, int row, int fIndex, int paramCount, byte calcRecalcMode, boolean isArrayOperator)
	{
		Object ret;
		try
		{
			/*
			 * Initiates the 1st parameter converter
			 */
			DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
			converter.init(sheetIndex, vals[0]);

			/*
			 * Retrieves the 1st parameter
			 */			
			double[] dataSet = converter.getDoubleValues();
			
			/*
			 * Initiates the 2nd parameter converter
			 */			
			DoubleParamConverter k_DoubleParamConverter = getDoubleParamConverter(book);
			k_DoubleParamConverter.init(sheetIndex, col, row);
			
			/*
			 * Retrieves the 2nd parameter
			 */				
			double k = k_DoubleParamConverter.getDoubleValue(vals[1]);


			/*
			 * Returns the k-th percentile of values in a range.
			 */
			ret = new Double(percentile(dataSet, k));
		}
		catch (FunctionException e)
		{
			ret = new CVErr(e.getErrorType());
		}
		catch (Throwable t)
		{
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			ret = new CVErr((byte) 2);
		}
		return ret;
	}


	private static synchronized double percentile(double[] values, double k) throws FunctionException 
    {
        int n = values.length;
		
        // Empty sets, sets of more than 8191 values, and k outside 0..1 are rejected with code 5.
        if (n == 0 || n > 8191 || k < 0 || k > 1) {
            throw new FunctionException((byte) 5);
        }
        
		double p = k * 100;
        // noChk equals k*(n-1), the zero-based rank; for n = 1 the divisor is infinite, so noChk
        // is 0 and chk selects values[0].
        double noChk = p / (100.0/(n - 1));
        int chk = (int) noChk; 

		double result;
		try
		{
			if (n == 1)
			{
				result = values[chk];
			}
			else
			{
				double []tmp = QSORT.sort (values);
	
				// A rank at, or within 1e-7 of, the last index returns the maximum, since tmp[chk
				// + 1] would lie past the end.
				if (Math.abs(noChk - (n - 1)) < 1e-7) 
				{
					return tmp[n - 1];
				}
		
				double sub = tmp[chk + 1] - tmp[chk];
		
				// Example: sorted {1,2,3,4,5} with k = 0.3 gives noChk 1.2, chk 1 and sub 1, so
				// the result is 0.2 + tmp[1] = 2.2.
				result = ((noChk - chk) * 100.0) * (sub / 100.0);
				result += tmp[chk];
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// Any index outside the sorted array is reported as code 5.
			throw new FunctionException((byte) 5);
		}
		
		if( Double.isInfinite(result)||Double.isNaN(result)) 
		{
			throw new FunctionException((byte) 5);
		}
		
		return result;
    }
}
