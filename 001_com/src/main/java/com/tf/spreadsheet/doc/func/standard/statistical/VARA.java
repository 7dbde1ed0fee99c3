/*
 * Estimates the sample variance over all of its arguments together. get configures one array
 * converter over the whole argument list and collects every value into a single IDerefVector
 * through CVFuncUtility. It passes that vector to VAR.var and turns any failure into a CVErr
 * value.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.statistical.VAR;

/**
 * Estimates variance based on a sample.
 * 
 */
public class VARA extends Function {

	/* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#getReturnClass()
     */
    public final int getReturnClass() {
        return 1;
    }

    /**
     * Fixed answers to the base class's array queries.
     */
    public final boolean isArrayOperator() {
        return true;
    }

    public final boolean isArrayOperand() {
        return false;
    }
    
    public VARA() {
    	m_paramDefIndex = 5;
        missArgPolicy = 1;
        m_paramTypeIndex = 1;
    }
    /**
     * One entry, while get reads every element of parameters rather than only the first.
     */
    private static final int[] paramClasses = new int[] { 6 };

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
     */
    protected final Object get(ABook book, Object[] parameters, int r, int c, int si, int se, int slr, byte as, boolean as2) {
        Object result;
        try {
            DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
            
            // The converter covers the whole argument list from index 0, and the two setters below
            // run before CVFuncUtility reads through it, so they apply to every value it collects.
            converter.init(r, parameters, 0, 514);
            converter.setExternalStringError(true);
            converter.setMultiSheetCalc(true);
            IDerefVector v = CVFuncUtility.getDoubleParamVector(book, r, parameters, converter);

            result = new Double(VAR.var(v));

    	} catch (FunctionException fe) {
            // FunctionException keeps its own code; anything else is logged and becomes code 2.
            result = new CVErr(fe.getErrorType());
    	} catch (Throwable ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
            result = new CVErr((byte) 2);
    	}
        return result;
    }/* end of get() */
}
