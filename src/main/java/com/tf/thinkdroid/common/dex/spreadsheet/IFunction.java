/*
 * The contract that the facade object is cast to. FunctionFacadeWrapper forwards each of these
 * methods one to one.
 */
package com.tf.thinkdroid.common.dex.spreadsheet;

import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * The spreadsheet functions that the editor uses outside formulas (auto fill, pivot tables).
 */
public interface IFunction {

    Double[][] LINEST_createColumnVector(int startColumn);

    double PRODUCT_product(double[] doubleArray) throws FunctionException;

    double STDEV_stdev(double[] doubleArray) throws FunctionException;

    double STDEVP_stdevp(double[] doubleArray) throws FunctionException;

    /**
     * The DerefArray arguments are passed through untouched, and the last flag is handed to the
     * implementation as it stands.
     */
    Object[][] TREND_trend(DerefArray yKnownsArg, DerefArray xKnownsArg, DerefArray xNewsArg, boolean flagArg)
            throws FunctionException;

    double VAR_var(double[] doubleArray) throws FunctionException;

    double VARP_varp(double[] doubleArray) throws FunctionException;
}
