/*
 * Returns the tangent of a single argument as a Double. It gives a CVErr instead when the argument
 * cannot be converted to a number, when the argument is above the limit tested in tan, or when the
 * result is not finite.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * TAN :
 */
public class TAN extends Function
{
    private static final int[] paramClasses = { 1 };

    public TAN()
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
    	
    	try
    	{
            DoubleParamConverter converter = getDoubleParamConverter(book);
            converter.init(col, row, colE);
            // A failure to convert obj[0] surfaces as a FunctionException and becomes a CVErr with
            // that error type.
            final double v = converter.getDoubleValue( obj[0] );
            final double d = tan(v);
	        result = new Double( d );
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

	private static synchronized double tan(double v)
			throws FunctionException
	{
		// Any argument greater than 134217727 fails here with error code 5, and Math.tan is never
		// called for it.
		if (v > 134217727.0D)
			throw new FunctionException( (byte) 5);

		final double d = Math.tan(v);

		// Math.tan gives NaN for a NaN or infinite input, so such inputs end here as error code 5,
		// along with any infinite result.
		if (Double.isInfinite(d) || Double.isNaN(d))
			throw new FunctionException( (byte) 5);

		return d;
	}
}
