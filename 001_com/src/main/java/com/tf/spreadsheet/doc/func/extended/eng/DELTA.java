/*
 * Evaluates DELTA: returns 1.0 when its two numeric arguments are exactly equal and 0.0 otherwise,
 * with the second argument defaulting to zero. Conversion errors become a CVErr of their own type;
 * other throwables are logged and give error type 2.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * A DELTA class implements Excel's DELTA function.
 */
public class DELTA extends Function
{
    private static final int[] paramClasses = {3, 3};
    private static final int[] realParamClasses = {1, 1};
    
    /**
     * Sets up the properties of the parameters.
     */
    public DELTA()
    {
        super.missArg = MISS_ARG_AS_OMITTED;
        super.m_paramDefIndex = 6;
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
            
            double x = cnv.getDoubleValue(params[0]);
            double y;
            
            // A second argument that is absent or a MissArg counts as 0, so DELTA(5) compares 5
            // with 0 and returns 0.
            if ((params.length == 2) && !(params[1] instanceof MissArg))
                y = cnv.getDoubleValue(params[1]);
            else
                y = 0;
            
            // This is exact double equality with no tolerance. A value computed as 0.1+0.2
            // compared with 0.3 gives 0, because the sum is 0.30000000000000004.
            ret = new Double( x == y ? 1 : 0 );
        }
        catch (FunctionException e)
        {
            ret = new CVErr(e.getErrorType());
        }
        catch (Throwable th)
        {
            // Any non-FunctionException failure is logged under the CALC category and reported as
            // error type 2.
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            ret = new CVErr((byte) 2);
        }
        
        return ret;
    }
}
