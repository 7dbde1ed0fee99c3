/*
 * Returns the hyperbolic tangent of a single argument as a Double, computed from Math.exp. A
 * FunctionException raised while converting the argument becomes a CVErr with its error type. Any
 * other failure is logged and becomes error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * TANH :
 */
public class TANH extends Function
{
    private static final int[] paramClasses = { 1 };

    public TANH()
    {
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

    protected final Object get(ABook book, Object obj[], int col, int row,
            int colE, int rowE, int sheet, byte ano, boolean isarg)
    {
        Object result = null;
        try {
            DoubleParamConverter converter = getDoubleParamConverter(book);
            converter.init(col, row, colE);
            double d1 = converter.getDoubleValue( obj[0] );
            // tanh(x) = (e^2x - 1) / (e^2x + 1), which tends to 1 on overflow
            double d2 = Math.exp(d1 + d1);
            // The success path returns here directly, so result is set only by the catch blocks.
            // For a large negative input such as -400, exp(-800) underflows to 0, which gives
            // (0-1)/(0+1) = -1.
            return new Double(Double.isInfinite(d2) ? 1 : (d2 - 1) / (d2 + 1));
        } catch (FunctionException ex)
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
}
