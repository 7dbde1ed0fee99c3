/*
 * Computes the price of a discounted security as redemption minus discount times redemption times
 * the YEARFRAC fraction from settlement to maturity. Everything happens inline in get: the
 * arguments are read, basis defaults to 0 when the fifth argument is absent or a MissArg, the
 * inputs are validated, and the formula is applied. Each validation failure throws
 * FunctionException with error 5, which the catch turns into a CVErr; any other throwable is
 * logged and yields error 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.extended.date.YEARFRAC;

/**
 * This class implements the "PRICEDISC" function. 
 * 
 */
public class PRICEDISC extends Function {
    // // // Parameter class
    /** parameter classes */
    private final static int[] paramClasses =  {
        3,
        3,
        3,
        3,
        3,
    };
    
    /** real parameter classes */
    private final static int[] realParamClasses = {
        1,
        1,
        1,
        1,
        1,
    };
    
    // // // Constructor
    public PRICEDISC() {
        super.m_paramDefIndex  = 27;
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
            // init must run before the getDoubleValue calls so that arguments are read relative to
            // this cell.
            final DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init(sheetIndex, colIndex, rowIndex, 0, 0);
            // Gets values
            double pSettlement     = converter.getDoubleValue(params[0]);
            double pMaturity       = converter.getDoubleValue(params[1]);
            double pDiscount       = converter.getDoubleValue(params[2]);
            double pRedemption     = converter.getDoubleValue(params[3]);
            int pBasis             = 0;
            if (params.length == 5 && !(params[4] instanceof MissArg)) {
                pBasis = intValue(converter.getDoubleValue(params[4]));
            }
            
            // The 1904 flag is read from the workbook options here and is used only by YEARFRAC.
            boolean use1904 = book.getOptions().is1904Date();
            if (pSettlement < 0.0) {
                throw new FunctionException((byte) 5);
            }
            // Maturity must be strictly after settlement; equal dates raise error 5.
            if (pSettlement >= pMaturity) {
                throw new FunctionException((byte) 5);
            }
            // Discount and redemption must both be positive. Once they are, redemption 100,
            // discount 0.05 and a fraction of 0.5 give 100 − 0.5 × 5 = 97.5.
            if ((pDiscount <= 0.0) || (pRedemption <= 0.0)){
                throw new FunctionException((byte) 5);
            }

            // price disc = redemption - discount * redemption * yearfrac
            double price_disc =  pRedemption - (YEARFRAC.yearfrac(use1904, true, pSettlement, pMaturity, pBasis)
                    * (pDiscount * pRedemption));
            return (new Double(price_disc));
        } catch (FunctionException excpt) {
            return new CVErr(excpt.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            return new CVErr((byte) 2);
        }
    }
}
