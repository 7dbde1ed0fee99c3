/*
 * Implements N by running the single argument through a DoubleParamConverter and wrapping the
 * resulting double in a Double.
 */
package com.tf.spreadsheet.doc.func.standard.info;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * [ SPEC ]
 * = Syntax
 * N (Value)
 * 
 * Value is the value you want converted.
 * 
 * = Description
 *      Returns a value converted to a number
 */
public class N extends Function
{
    
    private static final int[] paramClasses = new int[] {
            3 };

    /**
     * Constructor.
     */
    public N()
    {
        super.m_paramDefIndex   = 25;
        super.m_paramTypeIndex  = 19;
    }

    public final int[] getParamClasses()
    {
        return paramClasses;
    }
    
    /**
     * getParamClasses reports class 3, while this reports class 1 from realParamClasses below;
     * each array has one entry.
     */
    public final int[] getRealParamClasses()
    {
        return realParamClasses;
    }

    /**
     * Get return class.
     * @return int
     */
    public final int getReturnClass()
    {
        return 1;
    }
    private static final int[] realParamClasses = new int[] {
            1 };
    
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
        	DoubleParamConverter dpc = getDoubleParamConverter(pBook);
        	// The converter is initialised with the calling cell and the values 8 and 520, and
        	// then given its user-defined value. Both steps come before getDoubleValue, so the
        	// conversion runs with these settings.
        	dpc.init(
        			RefSheet, RefRow, RefCol,
        			8,
        			520);

        	dpc.setUserDefinedValue(1,
        			 (byte) 0);
        	double dValue = dpc.getDoubleValue(Params[0]);
        	ValInfo = new Double(dValue);
        }
        catch(FunctionException ce) {
        	// A conversion failure keeps its own error type instead of becoming 0 or code 2.
        	ValInfo = new CVErr(ce.getErrorType()); 
        }
        catch(Exception e) {
        	// Any other Exception is logged and yields 0 rather than an error. Only throwables
        	// that are not Exceptions reach the handler below and give error code 2.
        	TFLog.trace(TFLog.Category.CALC, e.getMessage(),e);
        	ValInfo = new Double(0);
        }
        catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(),t);
            ValInfo = new CVErr((byte) 2);
        }
        return ValInfo;
    }

}
