package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * SUMSQ
 */
public class SUMSQ extends Function
{
    /**
     * 
     * SUMSQ's parameter class
     */
    private final static int[] paramClasses = {
        6
    };

    /**
     * 
     * Constructor of SUMSQ
     */
    public SUMSQ()
    {
        missArgPolicy = 1;
        m_paramDefIndex = 103;
        m_paramTypeIndex = 1;
    }

    /**
     * 
     * get parameter classes
     *
     * @return parameter class constants
     */
    public final int[] getParamClasses()
    {
        return paramClasses;
    }

    /**
     * 
     * get a return value class.
     * @return int
     * @see com.tf.spreadsheet.doc.func.Function#getReturnClass()
     */
    public final int getReturnClass()
    {
        return 1;
    }

    /**
     * 
     * whether this function is an array operator
     *
     * @return boolean
     */
    public final boolean isArrayOperator()
    {
        return true;
    }

    /**
     * 
     * whether this function has an array flag
     *
     * @return boolean
     */
    public final boolean isArrayOperand()
    {
        return false;
    }

    /**
     * 
     * perform SUMSQ() function.
     * @return Object
     */
    protected final Object get(ABook book, Object obj[], int col, int row,
            int colE, int rowE, int sheet, byte ano, boolean isarg)
    {
    	Object result = null;
    	
    	try
    	{
            // The converter flattens all arguments into a single double array; string cells become
            // errors through setExternalStringError.
            DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
            converter.init(col, obj, 2, 0);
            converter.setExternalStringError(true);
	        double doubles[] = converter.getDoubleValues();
	        result = new Double( sumsq(doubles) );
    	}
    	catch (FunctionException ex)
    	{
    		result = new CVErr( ex.getErrorType() );
    	}
    	catch ( Throwable ue )
    	{
    		TFLog.trace( TFLog.Category.CALC, ue.getMessage(), ue );
    		result = new CVErr( (byte) 2 );
    	}
        return result;
    }

    /**
     * 
     * Returns the sum of the squares of the values, NaN values are ignored.
     * @return the sum of squares
     */
    public static synchronized double sumsq(double[] v)
    	throws FunctionException    
    {
        int len = v.length;
        double sum = 0.0;

        // NaN entries are skipped rather than counted, so {3, NaN, 4} gives 9 + 16 = 25.
        for (int i = 0; i < len; i++) 
        {
            if (!Double.isNaN(v[i])) 
            {
                sum += v[i] * v[i];
            }
        }

        // Overflow is checked once at the end; an infinite partial sum stays infinite, so it is
        // still caught here.
        if (Double.isInfinite(sum) || Double.isNaN(sum))
        {
            throw new FunctionException((byte) 5);
        }

        return sum;
    }

    /**
     * Returns the sum of the squares of the vector's values and stores the
     * number of counted values as the vector's real count.
     */
    public static synchronized double sumsq(IDerefVector v)
    	throws FunctionException
    {
        double sum = 0.0;
        IDerefVector.Iterator it = v.iterator();
        int cnt = 0;
        // A SkipException leaves both sum and count unchanged, so only values actually squared are
        // counted.
        while (it.hasNext()) 
        {
        	try
        	{
	            double x = it.getDouble();
	            if (!Double.isNaN(x)) 
	            {
	                sum += x * x;
	                cnt++;
	            }
        	}
        	catch( SkipException e )
        	{
        	}
        }
        // The real count is stored before the overflow check, so it is recorded even when error 5
        // is thrown.
        v.setRealCount( cnt );
        if (Double.isInfinite(sum) || Double.isNaN(sum))
        {
            throw new FunctionException((byte) 5);
        }

        return sum;
    }
    
    /**
     * Sums the squares of both vectors pairwise into sum[0] and sum[1] and
     * returns the number of pairs used.
     */
    public static synchronized int sumsq(IDerefVector va, IDerefVector vb, double sum[])
    	throws FunctionException    
    {
    	double sumA = 0;
    	double sumB = 0;
    	IDerefVector.Iterator itA = va.iterator();
    	IDerefVector.Iterator itB = vb.iterator();
    	int cnt = 0;
    	int cntA = 0;
    	int cntB = 0;
    	while (itA.hasNext())
    	{
    		// The two iterators advance in lockstep; B's hasNext result is ignored, so vb must
    		// hold at least as many items as va.
    		itB.hasNext();
    		double a, b;
    		
    		try
    		{
    			a = itA.getDouble();
    		}
    		catch ( SkipException e )
    		{
    			// When A's value is skipped, B's value at the same position is still consumed to
    			// keep the pair aligned; it counts toward cntB but adds nothing to the sums.
    			try
                {
                    b = itB.getDouble();
                    cntB++;
                }
                catch( SkipException ssb )
                {
                    ssb.toString();
                }
    			continue;
    		}
    		
    		try
    		{
    			b = itB.getDouble();
    		}
    		catch ( SkipException e )
    		{
    			cntA++;
    			continue;
    		}
    		
    		// A pair adds to both sums only when both values are numbers, and then all three
    		// counters go up.
    		if ( !Double.isNaN(a) && !Double.isNaN(b) )
    		{
    			sumA += a * a;
    			sumB += b * b;
    			cnt++;
    			cntA++;
    			cntB++;
    		}
    	}

    	// Each vector's real count may differ from the pair count cnt that this method returns.
    	va.setRealCount(cntA);
    	vb.setRealCount(cntB);
    	if ( Double.isInfinite(sumA) || Double.isNaN(sumA) ||
    			Double.isInfinite(sumB) || Double.isNaN(sumB) )
    		throw new FunctionException( (byte) 5 );
    	
    	// The results are written to sum only after the overflow check passes, so on error the
    	// caller's array is left unchanged.
    	sum[0] = sumA;
    	sum[1] = sumB;
    	return cnt;
    }    
}
