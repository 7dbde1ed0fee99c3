package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.func.basic.statistical.STDEV;
import com.tf.spreadsheet.doc.func.basic.statistical.TREND;
import com.tf.spreadsheet.doc.func.basic.statistical.VAR;
import com.tf.spreadsheet.doc.func.standard.math.PRODUCT;
import com.tf.spreadsheet.doc.func.standard.statistical.LINEST;
import com.tf.spreadsheet.doc.func.standard.statistical.STDEVP;
import com.tf.spreadsheet.doc.func.standard.statistical.VARP;
import com.tf.thinkdroid.common.dex.spreadsheet.IFunction;

/**
 * This is the facade to the function package. This provides interface to access
 * the functions from external.
 */
public class FunctionFacade implements IFunction {

    /**
     * Singleton instance.
     */
    private static IFunction instance;

    /**
     * Constructor.
     */
    private FunctionFacade() {
    }

    /**
     * Returns a single instance of <code>FunctionFacade</code> class.
     * 
     * @return Instance of <code>FunctionFacade</code>.
     */
    public static IFunction getInstance() {
        // The whole check-and-create is done under the class lock so that two threads cannot each
        // build an instance; every call pays for the lock.
        synchronized (FunctionFacade.class) {
            if (instance == null) {
                instance = new FunctionFacade();
            }
        }
        return instance;
    }

    /**
     * This provides the actual implementation of LINEST function to out-side
     * package. {@inheritDoc}
     */
    public final Double[][] LINEST_createColumnVector(int startColumn) {
        // Each method here delegates directly to the static implementation, so a change in
        // behaviour belongs in the function class, not in this facade.
        return LINEST.createColumnVector(startColumn);
    }

    /**
     * This provides the actual implementation of PRODUCT function to out-side
     * package. {@inheritDoc}
     */
    public final double PRODUCT_product(double[] doubleArray) throws FunctionException {
        return PRODUCT.product(doubleArray);
    }

    /**
     * This provides the actual implementation of STDEV function to out-side
     * package. {@inheritDoc}
     */
    public final double STDEV_stdev(double[] doubleArray) throws FunctionException {
        return STDEV.stdev(doubleArray);
    }

    /**
     * This provides the actual implementation of STDEVP function to out-side
     * package. {@inheritDoc}
     */
    public final double STDEVP_stdevp(double[] doubleArray) throws FunctionException {
        return STDEVP.stdevp(doubleArray);
    }

    /**
     * This provides the actual implementation of TREND function to out-side
     * package. {@inheritDoc}
     */
    public final Object[][] TREND_trend(DerefArray yKnownsArg, DerefArray xKnownsArg, DerefArray xNewsArg, boolean flagArg)
            throws FunctionException {
        // flagArg is ignored; TREND is always called with true.
        return TREND.trend(yKnownsArg, xKnownsArg, xNewsArg, true);
    }

    /**
     * This provides the actual implementation of VAR function to out-side
     * package. {@inheritDoc}
     */
    public final double VAR_var(double[] doubleArray) throws FunctionException {
        return VAR.var(doubleArray);
    }

    /**
     * This provides the actual implementation of VARP function to out-side
     * package. {@inheritDoc}
     */
    public final double VARP_varp(double[] doubleArray) throws FunctionException {
        return VARP.varp(doubleArray);
    }
}
