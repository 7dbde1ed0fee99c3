/*
 * Computes the amount received at maturity for a fully invested discounted security: investment
 * divided by one minus days times discount over days per year. Both counts come from DateUtil
 * under the chosen basis, which defaults to 0 when the fifth argument is absent or a MissArg. The
 * dates are validated before the division, and a negative quotient is returned as error 5. A
 * FunctionException maps to its CVErr type; other throwables are logged and become error 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.financial.DateUtil;

/**
 * This class implements the "RECEIVED" function. 
 * 
 */
public class RECEIVED extends Function {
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
    public RECEIVED() {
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
            final DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            // The converter is positioned at the calling cell before the five arguments are read.
            converter.init(sheetIndex, colIndex, rowIndex, 0, 0);
            // Gets values
            double settlement   = converter.getDoubleValue(params[0]);
            double maturity     = converter.getDoubleValue(params[1]);
            double investment   = converter.getDoubleValue(params[2]);
            double discount     = converter.getDoubleValue(params[3]);
            int basis           = 0;
            if (params.length == 5 && !(params[4] instanceof MissArg)) {
                basis = intValue(converter.getDoubleValue(params[4]));
            }
            
            boolean use1904 = book.getOptions().is1904Date();
            // Settlement must be non-negative and strictly before maturity; otherwise error 5 is
            // raised.
            if (settlement < 0.0) {
                throw new FunctionException((byte) 5);
            }
            if (settlement >= maturity){
                throw new FunctionException((byte) 5);
            }
            
            // The int day count is cast to double so that the product and the division are
            // floating-point. For example, investment 1000, discount 0.05, 180 days and a 360-day
            // year give 1000 / 0.975 ≈ 1025.64.
            double dividend = (investment / ( 1- ((double) DateUtil.getInterval(use1904,
                    settlement, maturity, basis) * discount / 
                    DateUtil.getDaysPerYear(use1904, settlement, maturity, basis))));
            // The quotient turns negative when days × discount exceeds the year length; with
            // discount 2.5 over 180 of 360 days the denominator is 1 − 1.25 = −0.25.
            if (dividend < 0.0) {
                return new CVErr((byte) 5);
            }
            return (new Double(dividend));
        } catch (FunctionException excpt) {
            return new CVErr(excpt.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            return new CVErr((byte) 2);
        }
    }
}
