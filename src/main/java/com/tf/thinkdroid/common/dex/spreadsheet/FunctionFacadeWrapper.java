/*
 * Fetches the function facade lazily through the secondary class loader by calling its static
 * getInstance, and keeps it as an IFunction inside one shared wrapper. Each public method then
 * forwards its call to that facade unchanged, FunctionException included. getInstance is
 * synchronized, so callers racing on the first call still create only one wrapper.
 */
package com.tf.thinkdroid.common.dex.spreadsheet;

import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.thinkdroid.common.dex.MultiDexSupport;

/**
 * Entry to the spreadsheet functions, whose implementation may live in a secondary dex. Every call
 * goes to the single function facade.
 */
public final class FunctionFacadeWrapper extends MultiDexSupport {

    private static final String FACADE = "com.tf.spreadsheet.doc.func.FunctionFacade";

    private static FunctionFacadeWrapper instance;

    private final IFunction function;

    private FunctionFacadeWrapper(IFunction function) {
        this.function = function;
    }

    /**
     * @return the single wrapper
     */
    public static synchronized FunctionFacadeWrapper getInstance() {
        if (instance == null) {
            try {
                // The facade object is cast to IFunction, so its class must implement this
                // interface. Otherwise the ClassCastException escapes as a runtime exception.
                instance = new FunctionFacadeWrapper((IFunction) invokeStatic(FACADE, "getInstance", new Class<?>[0]));
            } catch (RuntimeException e) {
                // Runtime failures pass through as they are. Checked reflection failures, such as
                // a missing class or method, become IllegalStateException. In both cases instance
                // stays null, so the next call tries again.
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException("spreadsheet functions not available: " + FACADE, e);
            }
        }
        return instance;
    }

    public Double[][] LINEST_createColumnVector(int startColumn) {
        return function.LINEST_createColumnVector(startColumn);
    }

    public double PRODUCT_product(double[] doubleArray) throws FunctionException {
        return function.PRODUCT_product(doubleArray);
    }

    public double STDEV_stdev(double[] doubleArray) throws FunctionException {
        return function.STDEV_stdev(doubleArray);
    }

    public double STDEVP_stdevp(double[] doubleArray) throws FunctionException {
        return function.STDEVP_stdevp(doubleArray);
    }

    public Object[][] TREND_trend(DerefArray yKnownsArg, DerefArray xKnownsArg, DerefArray xNewsArg, boolean flagArg)
            throws FunctionException {
        return function.TREND_trend(yKnownsArg, xKnownsArg, xNewsArg, flagArg);
    }

    public double VAR_var(double[] doubleArray) throws FunctionException {
        return function.VAR_var(doubleArray);
    }

    public double VARP_varp(double[] doubleArray) throws FunctionException {
        return function.VARP_varp(doubleArray);
    }
}
