/*
 * Implements ISREF by inspecting the class of the raw argument rather than its value. It reports
 * TRUE for a CVRange that is not an error and for a CVRegion whose two reference counts match, and
 * FALSE otherwise.
 */
package com.tf.spreadsheet.doc.func.standard.info;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.Function;

/**
 * [ SPEC ]
 * = Syntax
 * ISREF (Value)
 * Value: is the value being tested.
 * 
 *
 * 
 * = Description
 *      Returns TRUE if the value refers to a cell reference
 */
public class ISREF extends Function
{
    
    /**
     * Uses parameter class 3, where the value tests in this package use 1.
     */
    private static final int[] paramClasses = new int[] {
            3 };

    /**
     * Constructor.
     */
    public ISREF()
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
     * These flags, like the parameter class, are the same as those TYPE declares.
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
            if (Params[0] instanceof CVRange)
            {
                // A CVRange that also implements IErr does not count as a reference.
                ValInfo = !(Params[0] instanceof IErr) ? Boolean.TRUE : Boolean.FALSE;
            }
            else if (Params[0] instanceof CVRegion)
            {
                CVRegion reg = (CVRegion)Params[0];                
                // TRUE only when getRefCount equals getRefCountWithError; for example, counts 3
                // and 3 give TRUE, and 3 and 2 give FALSE.
                ValInfo = (reg.getRefCount() != reg.getRefCountWithError()) ? Boolean.FALSE : Boolean.TRUE;
            }
            else
            {
                // Plain values, null and anything else that is neither a CVRange nor a CVRegion
                // give FALSE.
                ValInfo = Boolean.FALSE;
            }
        }
        catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(),t);
            ValInfo = new CVErr((byte) 2);
        }
        return ValInfo;
    }

}
