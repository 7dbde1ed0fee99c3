/*
 * Averages a data set after dropping equal numbers of its smallest and largest values. get
 * converts the first argument to a double array and the second to the fraction p. trimmean then
 * sorts the values, removes floor(n * p / 2) from each end and averages the rest; failures become
 * CVErr values.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the mean of a data set after excluding a fraction of its smallest
 * and largest values.
 * 
 */
public class TRIMMEAN extends Function {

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

    public TRIMMEAN() {
    	m_paramDefIndex = 42;
        missArgPolicy = 1;
        m_paramTypeIndex = 1;
    }
    private static final int[] paramClasses = new int[] { 3, 1 };

    /** Return arrays */
    public final Object[][] getResultArraySpace(Object[] parameters) {
        // Array-result sizing is left to CVFormulaOperation, given this function and its
        // arguments.
        return CVFormulaOperation.getResultArraySpaceOfValue(this, parameters);
    }
    
    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
     */
    protected final Object get(ABook book, Object[] parameters, int r, int c, int si, int se, int slr, byte as, boolean as2) {
		Object result;
    	try {
            DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
            
            converter.init(r, parameters[0]);
            double[] dbArray = converter.getDoubleValues();
            
            DoubleParamConverter converter2 = getDoubleParamConverter(book);
            converter2.init(r, c, si);
            double p = converter2.getDoubleValue(parameters[1]);

            result = new Double(trimmean(dbArray, p));

    	} catch (FunctionException fe) {
            result = new CVErr(fe.getErrorType());
    	} catch (Throwable ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
            result = new CVErr((byte) 2);
    	}
        return result;
    }/* end of get() */
    
    /**
     * Synchronized on the class, so concurrent calls run one at a time.
     */
    private static synchronized double trimmean(double[] dbArray,
            double p) throws FunctionException {
        double pSum = 0;
        if (p < 0 || p >= 1) {
            throw new FunctionException((byte) 5);
        }
        double[] sArray = QSORT.sort(dbArray);
        // With 10 values and p = 0.25, 10 * 0.25 / 2 = 1.25 truncates to 1, so one value goes from
        // each end and 8 are averaged.
        int removeCount = (int) (sArray.length * p / 2);
        for (int i = removeCount; i < sArray.length-removeCount; i++) {
            pSum += sArray[i];
        }

        // Since p < 1 keeps 2 * removeCount below n, only an empty data set reaches zero here,
        // giving code 1.
        if ((sArray.length-removeCount*2)==0){
            throw new FunctionException((byte) 1);
        }
        double result =  pSum / (sArray.length-removeCount*2);
        
        // A non-finite mean, such as from a sum that overflows, gives code 5.
        if (Double.isInfinite(result) || Double.isNaN(result)) {
            throw new FunctionException((byte) 5);
        }
        
		return result;
	}

}
