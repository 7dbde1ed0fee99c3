/*
 * Computes combin(x1, x2), the number of ways to choose x1 of x2 items, as a double, and raises
 * error code 5 if the product overflows.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.spreadsheet.doc.func.FunctionException;

final public class COMB {

    static public synchronized double combin(long x1, long x2) throws FunctionException {
        double x, y, z;
        if (x1 > x2 / 2)
            x1 = x2 - x1;
        x = x1;
        y = x2;
        z = 1;
        // Works with the smaller of x1 and x2 - x1. For example, combin(3, 5) switches to 2 and
        // builds 5/1 = 5, then 5*4/2 = 10.
        for (int i = 1; i <= x; i++)
            z = z * (y - i + 1) / i;
        if (Double.isInfinite(z) || Double.isNaN(z))
            throw new FunctionException((byte) 5);
        return z;
    }
}
