/*
 * Evaluates FACTDOUBLE, the double factorial n!!, by turning the argument into an int and
 * rewriting n!! with ordinary factorials from FACT.fact and powers of two. A negative n, or a
 * result that is infinite or NaN, raises error type 5, which get turns into a CVErr. Other
 * throwables are logged and give error type 2.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.math.FACT;

/**
 * A FACTDOUBLE class implements Excel's FACTDOUBLE function. 
 */
public class FACTDOUBLE extends Function
{
    private static final int[] paramClasses = {3};
    private static final int[] realParamClasses = {1};
    
    /**
     * Sets up the properties of the parameters.
     */
    public FACTDOUBLE()
    {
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
            
            int n = intValue(cnv.getDoubleValue(params[0]));
            
            ret = new Double(factdouble(n));
        }
        catch (FunctionException e)
        {
            // Errors from the converter, FACT.fact or factdouble keep their own error type.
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
     * Calculates x!! (factdouble) with the given integer.
     */
    private static synchronized double factdouble(int n)
        throws FunctionException
    {
        double factdouble;
        
        if (n < 0)
            throw new FunctionException((byte) 5);
        
        // Even n = 2m: n!! = 2^m·m!. Example n = 6: m = 3, so 2^3·3! = 8·6 = 48.
        if (n % 2 == 0)
        {
            n /= 2;
            double power = Math.pow(2, n);
            
            factdouble = power * FACT.fact(n);
        }
        else
        {
            // Odd n = 2m+1: n!! = (2m+1)! / (2^m·m!). The parameter n is reused to hold m. Example
            // n = 5: m = 2, so 120 / (4·2) = 15.
            n = (n - 1) / 2;
            
            double Fn = FACT.fact(2 * n + 1);
            double power = Math.pow(2, n);
            
            factdouble = Fn / (power * FACT.fact(n));
        }
        
        // In double arithmetic, overflow of the powers or factorials shows up as infinity or NaN
        // rather than as an exception, so it is checked here and reported as error type 5.
        if (Double.isInfinite(factdouble) || Double.isNaN(factdouble))
            throw new FunctionException((byte) 5);
        
        return factdouble;
    }
}
