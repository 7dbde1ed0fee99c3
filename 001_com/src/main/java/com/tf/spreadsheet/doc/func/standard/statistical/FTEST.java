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
 *  Returns the result of an F-test.
 * An F-test returns the two-tailed probability that the  variances in Array1 and Array2 are not significantly different.
 * Use this function to determine whether two samples have different variances.
 * For example, given test scores from public and private schools, you can test whether
 * these schools have the same variation in test scores.
 **/
public class FTEST extends Function
{
    private static final int[] paramClasses = { 2, 2 };
    public FTEST()
    {
        missArgPolicy = 1;
        missArg = MISS_ARG_AS_VALUE_ERR;
        m_paramDefIndex = 2;
        m_paramTypeIndex = 17;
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
            paramConverter.init(sheetIdx, 1028, 0);
            
            IDerefVector array1Vector = CVFuncUtility.getDoubleParamVector(book, sheetIdx, new Object[] { params[0] }, paramConverter);
            IDerefVector array2Vector = CVFuncUtility.getDoubleParamVector(book, sheetIdx, new Object[] { params[1] }, paramConverter);
            
            // Constant samples are rejected before any variance is taken, since a zero variance
            // would later be a divisor in the F ratio. This call also stores the count of
            // non-skipped values on the vector through setRealCount.
            if (isAllSameNumber(array1Vector) || isAllSameNumber(array2Vector))
            {
                throw new FunctionException((byte) 1);
            }
            
            double var1 = VARS.variance(array1Vector);
            double var2 = VARS.variance(array2Vector);
            // The counts are read after isAllSameNumber has run, so they reflect the real counts
            // it stored rather than the raw cell counts.
            int n1 = array1Vector.getCount();
            int n2 = array2Vector.getCount();
            if (n1 == 0 || n2 == 0)
            {
                throw new FunctionException((byte) 5);
            }
            else if (n1 < 2 || n2 < 2)
            {
                throw new FunctionException((byte) 1);
            }
            
            double F;
            double df1;
            double df2;
            
            // The larger variance always goes in the numerator, so F is at least 1 and df1 always
            // belongs to that sample.
            if (var1 > var2)
            {
                df1 = n1 - 1.0;
                F = var1 / var2;
                df2 = n2 - 1.0;
            }
            else
            {
                df1 = n2 - 1.0;
                F = var2 / var1;
                df2 = n1 - 1.0;
            }
            
            // Upper tail of the F distribution as a regularized incomplete beta. For example, with
            // df1 = 4, df2 = 9 and F = 2, x = 9 / (8 + 9).
            double f = BETADIST.incbeta(0.5 * df2, 0.5 * df1, df2 / (df1 * F + df2));
            // Doubling gives the two-tailed probability. If it exceeds 1, it is folded back so the
            // result stays within [0, 1].
            f *= 2;
            if (f > 1)
            {
                f = 2 - f;
            }
            
            if (Double.isInfinite(f) || Double.isNaN(f))
            {
                throw new FunctionException((byte) 5);
            }
            
            result = new Double(f);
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
	 * Returns true for a single value or an empty vector, and false as soon as two values differ.
	 * Skipped elements are ignored, including a skipped first element. The real
	 * count is stored only when every value matches.
	 */
	private static boolean isAllSameNumber(IDerefVector vector) throws FunctionException
	{
		IDerefVector.Iterator it = vector.iterator();
		boolean allSame = true;
		
		while (it.hasNext())
		{
			try
			{
				double first = it.getDouble();
				int count = 1;
				
				while (it.hasNext())
				{
					try
					{
						double dV = it.getDouble();
						if (first != dV)
						{
							return false;
						}
						count++;
					}
					catch (SkipException e)
					{
					}
				}
				vector.setRealCount(count);
			}
			catch (SkipException e)
			{
			}
		}
		
		return allSame;
	}	
}
