/*
 * Implements ISBLANK by testing whether the single argument arrived as null, and returns a
 * Boolean, or error code 2 if reading the argument throws.
 */
package com.tf.spreadsheet.doc.func.standard.info;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;

/**
 * [ SPEC ]
 * = Syntax
 * ISBLANK (Value)
 * Value: is the value being tested.
 * 
 * = Description
 * 		Returns TRUE if the value is blank.
 */
public class ISBLANK extends Function
{
    
    private static final int[] paramClasses = new int[] {
            1 };

    /**
     * Constructor.
     */
    public ISBLANK()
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
            // Only null counts as blank. An empty String, a zero or FALSE is still a non-null
            // object and yields FALSE.
            ValInfo = Params[0] == null ? Boolean.TRUE : Boolean.FALSE;
        }
        catch (Throwable t) {
            // Reached, for example, when Params is empty and indexing it throws.
            TFLog.trace(TFLog.Category.CALC, t.getMessage(),t);
            ValInfo = new CVErr((byte) 2);
        }
        return ValInfo;
    }

}
