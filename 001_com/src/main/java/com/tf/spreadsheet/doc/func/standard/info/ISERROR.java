/*
 * Implements ISERROR as a single type test on the argument, returning Boolean TRUE for any value
 * that implements IErr.
 */
package com.tf.spreadsheet.doc.func.standard.info;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.Function;

/**
 * [ SPEC ]
 * = Syntax
 * ISERROR (Value)
 * Value: is the value being tested.
 * 
 * = Description
 * 		Returns TRUE if the value refers to any error value.
 */
public class ISERROR extends Function
{
    
    private static final int[] paramClasses = new int[] {
            1 };

    /**
     * Constructor.
     */
    public ISERROR()
    {
        super.m_paramDefIndex   = 25;
        super.m_paramTypeIndex  = 19;
    }

    public final int[] getParamClasses()
    {
        return paramClasses;
    }
    

    /**
     * Get return class.
     * @return int
     */
    public final int getReturnClass()
    {
        return 1;
    }

    protected final Object get(ABook pBook
                     ,Object[] Params
                     ,int RefSheet
                     ,int RefRow
                     ,int RefCol
                     ,int RefRow2
                     ,int RefCol2
                     ,byte nArrayMode
                     , boolean bArrayResource)
    {
        Object ValInfo = null;
        try {
            // Unlike ISNA, no error code is examined, so code 6 errors count too. Null, numbers,
            // text and Booleans give FALSE.
            ValInfo = (Params[0] instanceof IErr)  ? Boolean.TRUE : Boolean.FALSE;
        }
        catch (Throwable t) {
            // A failure such as an empty Params array is logged and reported as error code 2.
            TFLog.trace(TFLog.Category.CALC, t.getMessage(),t);
            ValInfo = new CVErr((byte) 2);
        }
        return ValInfo;
    }

}
