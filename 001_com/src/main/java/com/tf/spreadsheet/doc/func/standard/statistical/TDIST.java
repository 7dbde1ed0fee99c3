/*
 * Computes the Student's t tail probability for a value, its degrees of freedom and a tail count.
 * get converts the three arguments to doubles, checks their ranges and evaluates BETADIST.incbeta.
 * It halves the result for one tail and turns any failure into a CVErr value instead of throwing.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the Student's t-distribution.
 * 
 */
public class TDIST extends Function {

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

    public TDIST() {
    	m_paramDefIndex = 10;
        missArgPolicy = 1;
        m_paramTypeIndex = 1;
    }
    private static final int[] paramClasses = new int[] { 1, 1, 1 };

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
     */
    protected final Object get(ABook book, Object[] parameters, int r, int c, int si, int se, int slr, byte as, boolean as2) {
        Object result;
    	try {
            DoubleParamConverter converter = getDoubleParamConverter(book);
            
            converter.init(r, c, si);
            double x = converter.getDoubleValue(parameters[0]);
            double df = converter.getDoubleValue(parameters[1]);
            double tails = converter.getDoubleValue(parameters[2]);

            // Non-integer tails between 1 and 2, such as 1.5, pass this check and are handled as
            // two-tailed below.
            if (x < 0 || df < 1 || tails < 1 || tails > 2) {
                throw new FunctionException((byte) 5);
            }
            
            // Only x squared is used, so x = 0 makes the last argument 1; this value is taken as
            // the two-tailed probability.
            double prob = BETADIST.incbeta(
                0.5 * df,
                0.5,
                df / (x * x + df)
            );
            
            if (tails == 1) {
               prob *= 0.5;
            }
            
            // A non-finite result becomes code 5 rather than a number.
            if (Double.isInfinite(prob) || Double.isNaN(prob)) {
                throw new FunctionException((byte) 5);
            }
            
            result = new Double(prob);

    	} catch (FunctionException fe) {
            result = new CVErr(fe.getErrorType());
    	} catch (Throwable ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
            result = new CVErr((byte) 2);
    	}
        return result;
    }/* end of get() */
}
