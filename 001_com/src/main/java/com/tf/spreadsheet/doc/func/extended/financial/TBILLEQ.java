/*
 * Computes the bond-equivalent yield of a Treasury bill as 365 × discount / (360 − discount ×
 * days), with days counted by DateUtil.getInterval under basis 2. get reads three arguments,
 * rejects a negative settlement, an order other than settlement before maturity, and a
 * non-positive discount, then evaluates the formula. The variable named price holds this yield. A
 * FunctionException maps to its CVErr type; other throwables are logged and become error 2.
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
 * This class implements the "TBILLEQ" function. 
 * 
 */
public class TBILLEQ extends Function {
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
    public TBILLEQ() {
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
    /** @override */
    protected final Object get(ABook book, Object[] params, int sheetIndex,
            int colIndex, int rowIndex, int intersectColIndex, int intersectRowIndex, // for intersect
            byte op, boolean raw) {
        try {
            final DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            // init must precede the getDoubleValue calls so the arguments are read for this cell.
            converter.init(sheetIndex, colIndex, rowIndex, 0, 0);
            // Gets values
            double settlement   = converter.getDoubleValue(params[0]);
            double maturity     = converter.getDoubleValue(params[1]);
            double discount     = converter.getDoubleValue(params[2]);

            boolean use1904 = book.getOptions().is1904Date();
            if (settlement < 0.0) {
                throw new FunctionException((byte) 5);
            }
            if (settlement >= maturity) {
                throw new FunctionException((byte) 5);
            }
            // Discount must be strictly positive; zero or below raises error 5.
            if (discount <= 0.0) {
                throw new FunctionException((byte) 5);
            }
            
            // The basis is fixed at 2 here rather than taken from an argument.
            double interval = DateUtil.getInterval(use1904, settlement, maturity, 2);
            // For example, discount 0.05 and 182 days give 18.25 / (360 − 9.1) ≈ 0.05201.
            double price = (365.0 * discount / (360.0 - discount * interval));
            // The denominator, and with it the result, goes negative once discount × days exceeds
            // 360; that case returns error 5.
            if (price < 0.0) {
                return new CVErr((byte) 5);
            }
            
            return (new Double(price));
        } catch (FunctionException excpt) {
            return new CVErr(excpt.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            return new CVErr((byte) 2);
        }
    }
}
