/*
 * Prices a security that pays all its interest at maturity. The maturity cash flow is 100 plus the
 * interest from issue to maturity. This is discounted by simple interest at the yield over the
 * settlement-to-maturity days, and the interest accrued from issue to settlement is then
 * subtracted. Every day count comes from DateUtil.getInterval under the chosen basis, and a single
 * year length, BASE, serves all three ratios. Only the signs of rate and yield are checked before
 * computing; FunctionException maps to its CVErr type, and other throwables are logged and become
 * error 2.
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
 * This class implements the "PRICEMAT" function. 
 * 
 */
public class PRICEMAT extends Function {
    // // // Parameter class
    /** parameter classes */
    private final static int[] paramClasses =  {
        3,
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
        1,
    };
    
    // // // Constructor
    public PRICEMAT() {
        super.m_paramDefIndex  = 53;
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
            converter.init(sheetIndex, colIndex, rowIndex, 0, 0);
            // Gets values
            double Settlement     = converter.getDoubleValue(params[0]);
            double Maturity       = converter.getDoubleValue(params[1]);
            double Issue          = converter.getDoubleValue(params[2]);
            double Rate           = converter.getDoubleValue(params[3]);
            double Yld            = converter.getDoubleValue(params[4]);
            int Basis             = 0;
            // Basis falls back to 0 when there are only five arguments or the sixth is a MissArg.
            if (params.length == 6 && !(params[5] instanceof MissArg)) {
                Basis = intValue(converter.getDoubleValue(params[5]));
            }
            boolean use1904 = book.getOptions().is1904Date();

            // Negative rate or yield raises error 5.
            if ((Rate < 0) || (Yld < 0)) {
                throw new FunctionException((byte) 5);
            }

            // The three day counts are ints, but each is divided by the double BASE, so no integer
            // division happens.
            int DIM = DateUtil.getInterval(use1904, Issue, Settlement, Basis);
            // BASE is taken from the issue-to-settlement span and reused for the
            // settlement-to-maturity and issue-to-maturity ratios as well.
            double BASE = DateUtil.getDaysPerYear(use1904, Issue, Settlement, Basis);

            int DSM = DateUtil.getInterval(use1904, Settlement, Maturity, Basis);
            int DIM_next = DateUtil.getInterval(use1904, Issue, Maturity, Basis); // days from issue to maturity

            double cash_flow_now = (100.0 + ((DIM_next / BASE * Rate) * 100.0));
            double discounted_price  = 1.0 + ((DSM / BASE * Yld));

            // Worked example: Rate 0.06, Yld 0.05, BASE 360, DIM 90, DSM 270 and DIM_next 360 give
            // 106 / 1.0375 ≈ 102.169, minus accrued interest of 1.5, for a result of about
            // 100.669.
            double price = cash_flow_now / discounted_price -
            ( DIM / BASE * Rate * 100.0 ); // accrued interest from issue to settlement
            return (new Double(price));
        } catch (FunctionException excpt) {
            return new CVErr(excpt.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            return new CVErr((byte) 2);
        }
    }
}
