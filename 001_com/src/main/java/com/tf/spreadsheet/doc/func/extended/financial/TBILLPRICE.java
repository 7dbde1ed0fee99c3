/*
 * Computes the price per 100 face value of a Treasury bill as 100 × (1 − discount × days / 360).
 * Days come from DateUtil.getInterval under the fixed basis 3, and the count must lie between 1
 * and 365. get reads three arguments, validates them, and returns the price. A FunctionException
 * maps to its CVErr type; other throwables are logged and become error 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.financial.DateUtil;

/**
 * This class implements the "TBILLPRICE" function. 
 * 
 */
public class TBILLPRICE extends Function {
    // // // Parameter class
    /** parameter classes */
    private final static int[] paramClasses =  {
        3,
        3,
        3,
    };
    
    /** real parameter classes */
    private final static int[] realParamClasses = {
        1,
        1,
        1,
    };
    
    // // // Constructor
    public TBILLPRICE() {
        super.m_paramDefIndex  = 10;
        super.m_paramTypeIndex = 1;
        formatChangePolicy = 1;
    }
    
    // // // Override parameter types
    /** @override */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /** @override */
    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    /** @override */
    public final int getReturnClass() {
        return 1;
    }
    
    // // // Implement the operation
    final protected Object get(ABook book, Object[] params, int sheetIndex,
            int colIndex, int rowIndex, int intersectColIndex, int intersectRowIndex, // for intersect
            byte op, boolean raw) {
        try {
            final DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            // The converter is positioned at the calling cell before any argument is read.
            converter.init(sheetIndex, colIndex, rowIndex, 0, 0);
            // Gets values
            double settlement   = converter.getDoubleValue(params[0]);
            double maturity     = converter.getDoubleValue(params[1]);
            double discount     = converter.getDoubleValue(params[2]);
            
            boolean use1904 = book.getOptions().is1904Date();
            // The settlement sign, the date order, the discount and the day span are validated.
            if (settlement < 0.0 || maturity <= settlement) {
                throw new FunctionException((byte) 5);
            }
            if (discount <= 0.0) {
                throw new FunctionException((byte) 5);
            }
            // The day count is taken only after the order check has passed. Its range check then
            // limits the bill to at most 365 counted days.
            int interval = DateUtil.getInterval(use1904, settlement, maturity, 3);
            if (interval <= 0 || interval > 365) {
                throw new FunctionException((byte) 5);
            }
            
            // The int interval is multiplied by the double discount, so the division by 360 is
            // floating-point; discount 0.09 over 90 days gives 100 × (1 − 0.0225) = 97.75.
            return (new Double(100.0 * (1.0 - ((discount * interval) / 360.0))));
        } catch (FunctionException excpt) {
            return new CVErr(excpt.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            return new CVErr((byte) 2);
        }
    }
}
