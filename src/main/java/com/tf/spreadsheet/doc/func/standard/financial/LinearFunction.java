package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * A function of one variable whose root {@link Bisect} searches for.
 */
public interface LinearFunction {

    /**
     * This is evaluated at each trial x and may throw a FunctionException when x gives no value.
     */
    double func(double x) throws FunctionException;
}
