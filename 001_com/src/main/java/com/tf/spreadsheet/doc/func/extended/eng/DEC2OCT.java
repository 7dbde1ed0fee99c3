/*
 * Evaluates DEC2OCT by turning the first argument into a long, checking its range and passing it
 * to RadixConverter.dec2oct, optionally with a digit count. An out-of-range number gives error
 * type 5 directly. Other FunctionExceptions become a CVErr of their own type, and any other
 * throwable is logged and becomes error type 2.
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
 * A DEC2OCT class implements Excel's DEC2OCT function.
 */
public class DEC2OCT extends Function
{
    private static final int[] paramClasses = {3, 3};
    private static final int[] realParamClasses = {1, 1};
    
    /**
     * Sets up the properties of the parameters.
     */
    public DEC2OCT()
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
            
            long dec = longValue(cnv.getDoubleValue(params[0]));
            
            // -536870912..536870911 is -2^29..2^29-1, the values a signed 30-bit number can hold,
            // which is ten octal digits of three bits each. Values outside that range return error
            // type 5 without calling the converter.
            if ((dec < -536870912) || (dec > 536870911))
                ret = new CVErr((byte) 5);
            else
            {
                // The default width is used both when the second argument is absent and when it is
                // a MissArg placeholder.
                if (params.length == 2)
                {
                    if (params[1] instanceof MissArg)
                    {
                        ret = (Object)(RadixConverter.dec2oct(dec));
                    }
                    else
                    {
                        // Unlike DEC2BIN, the digit count is not tested for being positive here;
                        // whatever int intValue returns goes straight to dec2oct.
                        int places = intValue(Double.valueOf(cnv.getDoubleValue(params[1])));
                        ret = (Object)(RadixConverter.dec2oct(dec, places));
                    }
                }
                else
                {
                    ret = (Object)(RadixConverter.dec2oct(dec));
                }
            }
        }
        catch (FunctionException e)
        {
            // Errors from the converter or RadixConverter keep their own error type.
            ret = new CVErr(e.getErrorType());
        }
        catch (Throwable th)
        {
            // Any other failure is logged under the CALC category and reported as error type 2.
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            ret = new CVErr((byte) 2);
        }
        
        return ret;
    }
}
