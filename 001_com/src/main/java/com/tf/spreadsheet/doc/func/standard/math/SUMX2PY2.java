/*
 * Computes, over paired positions of two arrays, the sum of both values squared, and returns it as
 * a Double or as a CVErr. get turns each of the two arguments into a numeric vector with one
 * shared converter, then sumx2py2 walks both vectors in lock step. It skips any position where
 * either side is skipped or NaN. A FunctionException becomes a CVErr with its error type, and any
 * other failure is logged and becomes error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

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
 * SUMX2PY2 :
 */
public class SUMX2PY2 extends Function
{
    private static final int[] paramClasses = { 2, 2 };

    public SUMX2PY2()
    {
        missArgPolicy = 1;
        missArg = MISS_ARG_AS_VALUE_ERR;
        m_paramDefIndex = 9;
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


    protected final Object get(ABook book, Object param[], int row, int col,
            int colEnd, int rowEnd, int sheet, byte ano, boolean completeRef)
    {
    	Object result = null;
        try {
        	// The converter is set up once and reused for both arguments, so both vectors are
        	// built with the same settings.
        	DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
        	converter.init(row, 1073742852, 16777473);
        	final IDerefVector a = CVFuncUtility.getDoubleParamVector(book, row, new Object[] { param[0] }, converter);
        	final IDerefVector b = CVFuncUtility.getDoubleParamVector(book, row, new Object[] { param[1] }, converter);
				
	        result = new Double( sumx2py2(a, b) );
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

    private static synchronized double sumx2py2(IDerefVector ax, IDerefVector ay)
    		throws FunctionException, SkipException
    {
        double sum = 0.0;
        final byte PARAM_SAME_ERROR = 6;
        
        // Vectors of different counts are rejected with PARAM_SAME_ERROR before any value is read,
        // so the loop below can pair the two iterators position by position.
        if ( ax.getCount() != ay.getCount() )
        	throw  new FunctionException( PARAM_SAME_ERROR );
        
        
        IDerefVector.Iterator itA = ax.iterator();
        IDerefVector.Iterator itB = ay.iterator();
    	int cnt = 0;
    	while (itA.hasNext())
    	{
    		itB.hasNext();
    		double a, b;
    		
    		try
    		{
    			a = itA.getDouble();
    		}
    		catch ( SkipException e )
    		{
    			// When a is skipped, b's value at the same position is still read and thrown away,
    			// so that itB stays on the same position as itA.
    			try
                {
                    b = itB.getDouble();
                }
                catch( SkipException ssb )
                {
                }
    			continue;
    		}
    		
    		try
    		{
    			b = itB.getDouble();
    		}
    		catch ( SkipException e )
    		{
    			continue;
    		}
    		
    		// A pair counts only when both values are numbers. For example, a={1,2} and b={3,4}
    		// give (1+9)+(4+16) = 30 with cnt 2.
    		if ( !Double.isNaN(a) && !Double.isNaN(b) )
    		{
    			sum += a * a + b * b;
    			cnt++;
    		}
    	}
    	// If no pair was usable, error code 1 is thrown instead of returning 0.
    	if ( cnt == 0 )
    		throw new FunctionException( (byte) 1 );
    	
        return sum;
    }
}
