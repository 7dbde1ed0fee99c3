/*
 * Implements TYPE by mapping the class of the one argument to a fixed numeric code, returned as a
 * Double, or error code 2 if reading the argument throws.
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
 * TYPE (Value)
 * Value: is the value being tested.
 * 
 * = Description
 *      Returns a number indicating the data type of a value
 */
public class TYPE extends Function
{
    
    private static final int[] paramClasses = new int[] {
            1 };

    /**
     * Constructor.
     */
    public TYPE()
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


    /**
     * Marked as an array operator but not an array operand, the same flags that ISREF sets.
     */
    public final boolean isArrayOperator()
    {
        return true;
    }
    
    public final boolean isArrayOperand()
    {
        return false;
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
            // The checks run in order and the first match wins. Null or any Number gives 1, String
            // gives 2, Boolean gives 4, IErr gives 16 and anything else gives 64, so a blank
            // argument counts as a number.
            ValInfo = (Params[0] == null  || Params[0] instanceof Number) ? new Double(1) :
                (Params[0] instanceof String) ? new Double(2) :
                    (Params[0] instanceof Boolean) ? new Double(4) :
                        (Params[0] instanceof IErr) ? new Double(16) : new Double(64) ;
        }
        catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(),t);
            ValInfo = new CVErr((byte) 2);
        }
        return ValInfo;
    }

}
