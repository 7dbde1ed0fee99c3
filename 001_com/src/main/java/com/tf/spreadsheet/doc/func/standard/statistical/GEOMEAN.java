package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the geometric mean of a positive array or range of data. For example, you can use   GEOMEAN to calculate an average growth rate given compound interest with variable rates.
 */
public class GEOMEAN extends Function
{
    private static final int[] paramClasses = new int[] { 6 };

    public GEOMEAN()
    {
        missArgPolicy = 1;
        m_paramDefIndex = 98;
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
    
	public final boolean isArrayOperator()
	{
		return true;
	}
	
	public final boolean isArrayOperand()
	{
		return false;
	}		
    /*
     * Calculation method
     */
    protected final Object get(ABook book, Object[] params, int sheetIdx, int row, int col, int colCount, int extraDataIdx, byte parentOpcodeSpaces, boolean refstyle)
    {
        Object result = null;
        
        try
        {
        	DoubleArrayParamConverter paramConverter = getDoubleArrayParamConverter(book);
    		paramConverter.init(sheetIdx, 0, 0);
    		
            IDerefVector vector = CVFuncUtility.getDoubleParamVector(book, sheetIdx, params, paramConverter);
            // This setting is applied after the vector has already been built, whereas HARMEAN
            // sets it before building.
            paramConverter.setExternalStringError(true);
            
            double tmp = geomean(vector);
            
            result = new Double(tmp);
        }
        catch(FunctionException e)
        {
            result = new CVErr(e.getErrorType());
        }
        catch (Throwable th)
        {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            result = new CVErr((byte) 2);
        }
        return result;
    }

    /**
     * Calculate GEOMEAN(array)
     * @param array  array
     * @return the double value of GEOMEAN(array)
     * @throws FunctionException
     */
    private static double geomean(IDerefVector array) throws FunctionException
    {
        IDerefVector.Iterator it = array.iterator();
        int arrayCount = 0;
        double result = 1;
        double logSum = 0;
        
        while (it.hasNext())
        {
            try
            {
                double d = it.getDouble();
                
                if (d > 0)
                {
                    // The running product can overflow to infinity or underflow with many large
                    // or small values, so the sum of the logarithms is kept for that case.
                    result *= d;
                    logSum += Math.log(d);
                    arrayCount++;
                }
                else
                {
                    throw new FunctionException((byte) 5);
                }
            }
            catch (SkipException e)
            {
            }
        }
        
        array.setRealCount(arrayCount);
        
        // With no counted values, this is pow(1, Infinity). Java defines that as NaN, so an empty
        // input gives error 5. A product out of the normal range is replaced by the logarithms.
        if (Double.isInfinite(result) || result < Double.MIN_NORMAL)
            result = Math.exp(logSum / arrayCount);
        else
            result = Math.pow(result, 1.0 / arrayCount);
        
        if (Double.isInfinite(result) || Double.isNaN(result))
        {
            throw new FunctionException((byte) 5);
        }
        
        return result;
    }
}
