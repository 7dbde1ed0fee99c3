package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.math.TRUNC;

public class PERCENTRANK extends Function
{
	private static final int[] paramClasses = new int[]{3, 1, 1};
	
	public final int[] getParamClasses()
	{
		return paramClasses;
	}
	
	public final int getReturnClass()
	{
		return 1;
	}
	
	public PERCENTRANK()
	{
		super.m_paramDefIndex = 89;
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
			double x = k_DoubleParamConverter.getDoubleValue(vals[1]);
			
			/*
			 * Retrieves the optional 3rd parameter
			 */				
			int significance = 3;
			// The optional third argument sets the number of kept digits. It defaults to 3.
			if (vals.length == 3)
			{
				significance = intValue(Double.valueOf(k_DoubleParamConverter.getDoubleValue(vals[2])));
			}

			/*
			 * Returns the percentage rank of a value in a data set.
			 */
			ret = new Double(percentRank(dataSet, x, significance));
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

	private static synchronized double percentRank(double []x, double p, int significance) throws FunctionException 
	{
		// Empty data, or fewer than one kept digit, gives error type 5.
		if (x.length == 0 || significance <= 0) 
		{
			throw new FunctionException((byte) 5);
		}

		double ret;
		double [] tmp = QSORT.sort(x);

		int bIdx = indexOfArray(tmp, p);
	
		// A value equal only to the maximum ranks as 1.0 and is not truncated.
		if(bIdx == -1) 
		{
			ret = 1.0;
		} 
		else if(bIdx == -2) 
		{
			throw new FunctionException((byte) 6);
		} 
		else
		{
			// Interpolates between neighbours, then scales by the length minus one. For {1,2,3,4}
			// and p = 2.5 this gives (0.5+1)/3 = 0.5.
			ret = (p - tmp[bIdx] != 0) ? ((p - tmp[bIdx]) / (tmp[bIdx + 1] - tmp[bIdx])) : 0;
			ret = (ret + bIdx) * (100.0 / (tmp.length - 1)) / 100.0;
			ret = TRUNC.trunc(ret, significance);
		}
		
		if( Double.isInfinite(ret)||Double.isNaN(ret)) 
		{
			throw new FunctionException((byte) 5);
		}			
		
		return ret;
	}
	
	/*
	 * Returns the target index to start the calculation.
	 */
	private static final synchronized int indexOfArray(double []x, double p) 
	{
		int  xSize = x.length;
		for(int i = 0; i < (xSize - 1); i++) 
		{
			if( (x[i] <= p) && (x[i + 1] >= p)) 
			{
				return i;
			}
		}

		/*
		 * If the last number in the data-set vector is same as the key number. 
		 * PERCENTRANK should return 1 which means all the numbers are less than 
		 * or same as the last number on the sorted data-set vector.  
		 */
		if (x[xSize - 1] == p)
		{
			return -1;
		}
		
		/*
		 * Otherwise the key number is out of the range of the given numbers,
		 * which results in "not available". 
		 */
		return -2;
	}
}
