/*
 * Computes the harmonic mean of the numeric values in all arguments. get builds one IDerefVector
 * from every parameter through a DoubleArrayParamConverter with external string errors enabled,
 * and harmean walks it once, summing reciprocals. Error codes raised along the way become a CVErr;
 * other failures are logged and give error 2.
 */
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
 *Returns the harmonic mean of a data set.
 *The harmonic mean is the reciprocal of the arithmetic mean of reciprocals.
 **/
public class HARMEAN extends Function
{
    private static final int[] paramClasses = new int[] { 6 };
    
    public HARMEAN()
    {
        missArgPolicy = 1;
        m_paramDefIndex = 102;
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
            paramConverter.setExternalStringError(true);
            
            IDerefVector vector = CVFuncUtility.getDoubleParamVector(book, sheetIdx, params, paramConverter);
            
            double tmp = harmean(vector);
            
            result = new Double(tmp);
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
    
    /**
     * Calculate HARMEAN(array)
     * @param vector   vector
     * @return the double value of HARMEAN(array)
     * @throws FunctionException 
     */
    private static double harmean(IDerefVector vector) throws FunctionException
    {
        IDerefVector.Iterator it = vector.iterator();
        int count = 0;
        double up = 0;
        
        // Elements that raise SkipException are passed over and enter neither count nor the sum.
        while (it.hasNext())
        {
            try
            {
                double value = it.getDouble();
                
                // A zero or negative value ends the walk at once with error 5, before setRealCount
                // is reached.
                if (value <= 0)
                {
                    throw new FunctionException((byte) 5);
                }
                up += 1.0 / value;
                count++; //real count
            }
            catch (SkipException e)
            {
            }
        }
        
        // The number of values actually used is recorded on the vector.
        vector.setRealCount(count);
        
        // With no counted values, up stays 0; this gives error 6 rather than a 0/0 division.
        if (up == 0)
        {
            throw new FunctionException((byte) 6);
        }
        
        // Example: values 1, 2 and 4 give up = 1 + 0.5 + 0.25 = 1.75 and a result of 3 / 1.75 ≈
        // 1.714.
        double result = count / up;
        
        if (Double.isInfinite(result) || Double.isNaN(result))
        {
            throw new FunctionException((byte) 5);
        }
        
        return result;
    }
}
