/*
 * Evaluates ERFC for one numeric argument as 1 minus ERF.erf over [0, x], so it shares erf's
 * numerical integration and its input rule. A negative argument makes erf throw error type 5,
 * which reaches the caller as a CVErr of that type. Other throwables are logged and become error
 * type 2.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * A ERFC class implements Excel's ERFC function.
 */
public class ERFC extends Function
{
    private static final int[] paramClasses = {3};
    private static final int[] realParamClasses = {1};
    
    /**
     * Sets up the properties of the parameters.
     */
    public ERFC()
    {
        // missArg is not set here because there is no optional argument to handle.
        super.m_paramDefIndex = 0;
        super.m_paramTypeIndex = 1;
    }
    
    /** @inheritDoc */
    public final int[] getParamClasses()
    {
        return paramClasses;
    }
    
    /** @inheritDoc */
    public final int[] getRealParamClasses()
    {
        return realParamClasses;
    }
    
    /** @inheritDoc */
    public final int getReturnClass()
    {
        return 1;
    }
    
    /**
     * {@inheritDoc}
     */
    protected final Object get(ABook book, Object[] params, int srcRow, int srcCol,
                         int bookIndex, int flag, int method, byte baseDate, boolean r2)
    {
        Object ret = null;
        
        try
        {
            //init
            DoubleParamConverter cnv = this.getExtendedDoubleParamConverter(book);
            cnv.init(srcRow, srcCol, bookIndex, 0, 0);
            
            // The converter's FunctionException, if any, is caught below and returned as a CVErr
            // of its type.
            double x = cnv.getDoubleValue(params[0]);
            
            ret = new Double(erfc(x));
        }
        catch (FunctionException e)
        {
            ret = new CVErr(e.getErrorType());
        }
        catch (Throwable th)
        {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            ret = new CVErr((byte) 2);
        }
        
        return ret;
    }
    
    /**
     * Calculates erfc(x).
     */
    private static double erfc(double x)
        throws FunctionException
    {
        double erfcValue;

        try
        {
            // Example x = 0: erf integrates over a zero-width interval, so the sum is 0 at k = 1
            // and again at k = 2. The change from the previous sum then falls below 1e-10, erf
            // returns 0, and erfc is 1. For large x this is 1 minus a value near 1, so the
            // result's relative accuracy is bounded by erf's 1e-10 convergence test.
            erfcValue = 1 - ERF.erf (0, x);
        }
        catch (FunctionException fe)
        {
            // Rethrown unchanged so the error type set by erf reaches get.
            throw fe;
        }

        return erfcValue;
    }
}
