/*
 * Implements NA, which takes no arguments and always produces a new CVErr with code 6, the code
 * ISNA tests for.
 */
package com.tf.spreadsheet.doc.func.standard.info;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;

/**
 * [ SPEC ]
 * = Syntax
 * NA ()
 * 
 * 
 * = Description
 * 		Returns the error value #N/A
 */
public class NA extends Function
{
    
    /**
     * Empty because the function takes no arguments, and get never reads Params.
     */
    private static final int[] paramClasses = new int[0];

    /**
     * Constructor.
     */
    public NA()
    {
        // Unlike the IS functions in this package, which pass 25 and 19, NA passes 3 and 0 to the
        // base class.
        super.m_paramDefIndex   = 3;
        super.m_paramTypeIndex  = 0;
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
            ValInfo = new CVErr((byte) 6);
        }
        catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(),t);
            ValInfo = new CVErr((byte) 2);
        }
        return ValInfo;
    }

}
