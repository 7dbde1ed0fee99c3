/*
 * Evaluates DEC2BIN. The first argument is read through the book's extended double converter,
 * turned into an int by intValue, checked against -512..511 and handed to RadixConverter.dec2bin,
 * with an optional digit count as the second argument. Failures come back as CVErr values rather
 * than exceptions: error type 5 for an out-of-range number or a non-positive digit count, the
 * exception's own type for other FunctionExceptions, and error type 2 for any other throwable,
 * which is also logged.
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
 * A DEC2BIN class implements Excel's DEC2BIN function.
 */
public class DEC2BIN extends Function
{
    private static final int[] paramClasses = {3, 3};
    private static final int[] realParamClasses = {1, 1};
    
    /**
     * Sets up the properties of the parameters.
     */
    public DEC2BIN()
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
            
            int dec = intValue(cnv.getDoubleValue(params[0]));
            
            // -512..511 is -2^9..2^9-1, the values a signed 10-bit number can hold. Anything
            // outside returns error type 5 without calling the converter.
            if ((dec < -512) || (dec > 511))
                ret = new CVErr((byte) 5);
            else
            {
                // The default width is used both when the second argument is absent and when it
                // arrives as a MissArg placeholder.
                if (params.length == 2)
                {
                    if (params[1] instanceof MissArg)
                    {
                        ret = (Object)(RadixConverter.dec2bin(dec));
                    }
                    else
                    {
                        int places = intValue(cnv.getDoubleValue(params[1]));
                        
                        // A digit count of zero or less is thrown as error type 5 and turned into
                        // a CVErr by the catch below; positive counts are left to dec2bin.
                        if (places <= 0)
                            throw new FunctionException((byte) 5);
                        else
                            ret = (Object)(RadixConverter.dec2bin(dec, places));
                    }
                }
                else
                {
                    ret = (Object)(RadixConverter.dec2bin(dec));
                }
            }
        }
        catch (FunctionException e)
        {
            // Errors raised by the converter or RadixConverter keep their own error type.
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
