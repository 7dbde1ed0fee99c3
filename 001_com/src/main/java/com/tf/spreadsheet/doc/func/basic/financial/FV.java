package com.tf.spreadsheet.doc.func.basic.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the future value of an investment.
 * <p>
 * <em>Syntax: Value = FV(rate, nper, pmt [, pv,  type])</em>
 * <br>
 * where
 * <ul>
 * <li>rate - The interest rate per period. For example, if you obtain a car
 * loan at an annual interest rate of 10 percent and make monthly payments, your
 * interest rate per month is 10%/12, or 0.83%. You would enter 10%/12, or
 * 0.83%, or 0.0083, into the formula as the rate.</li>
 * 
 * <li>nper - The total number of payment periods in an annuity. For example, if
 * you get a four-year car loan and make monthly payments, your loan has a total
 * of 4 × 12 (or 48) payment periods. You would enter 48 into the formula for
 * nper.</li>
 * 
 * <li>pmt - The payment made each period; it cannot change over the life of the
 * annuity. Typically, pmt includes principal and interest but no other fees or
 * taxes. For example, the monthly payments on a $10,000, four-year car loan at
 * 12 percent are $263.33. You would enter –263.33 into the formula as the pmt.
 * If pmt is omitted, you must include the pv argument.</li>
 * 
 * <li>pv - (Optional) The present value, or the lump-sum amount that a series of
 * future payments is worth right now. If pv is omitted, it is assumed to be 0
 * (zero).</li>
 * 
 * <li>type - (Optional) The number 0 (zero) or 1 and indicates when payments are
 * due. If type is omitted, it is assumed to be 0.</li>
 * <li>Set type to - To indicate</li>
 * <li>0 (zero) - End of the period</li>
 * <li>1 - Beginning of the period</li>
 * </ul>
 */
public class FV extends FFunction {

    private static final int[] paramClasses = { 1,
            1, 1, 1,
            1 };

    /**
     * Constructor
     */
    public FV() {
        missArgPolicy = 1;
        // Currency
        char currencySymbolPosition = (new FormulaSymbols())
                .getCurrencyFraction();
        m_paramDefIndex = 28;
        m_paramTypeIndex = 1;
        if (currencySymbolPosition == '2') {
            setFormatIndex((byte) 8);
        } else {
            setFormatIndex((byte) 6);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see Function#getParamClasses()
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /*
     * (non-Javadoc)
     * 
     * @see Function#getReturnClass()
     */
    public final int getReturnClass() {
        return 1;
    }

    protected final Object get(ABook book, Object[] args, int smRow, int smCol,
            int peer, int mode, int mdx, byte stgy, boolean isArrayCalc) {

        Object ret = null;
        try {
            DoubleParamConverter dpc = getDoubleParamConverter(book);
            dpc.init(smRow, smCol, peer);

        // The arguments are rate, nper and pmt, then optional pv and type, which default to 0 when
        // absent.
        double 	rate 		= dpc.getDoubleValue	(args[0]);
        double 	nper 		= dpc.getDoubleValue	(args[1]);
        double 	pmt 		= dpc.getDoubleValue	(args[2]);
        double 	pv 			= 0;
               if (args.length >= 4) 
            	   pv 		= dpc.getDoubleValue	(args[3]);
        double 	type 		= 0;
               if (args.length >= 5) 
                   type 	= dpc.getDoubleValue	(args[4]);
               
          // Any FunctionException from fv becomes a CVErr of its type, and any other failure is
          // logged and reported as error code 2.
          ret 				= new Double( fv( rate, nper, pmt, pv, type));           
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());

        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }

        return ret;
    }

    /**
     * Get the FV value
     * 
     * @return the future value
     */
    public static final double fv(double interestRate, double periodsLeft,
            double equalPayment, double currentBalance, double paymentTiming)
            throws FunctionException {
        double ret;
        // Any non-zero type is treated as 1, meaning payments at the beginning of the period.
        if (paymentTiming != 0)
            paymentTiming = 1;

        // At zero rate the compound formula would divide by zero, so payments simply add up. For
        // example, pmt -100 over 10 periods with pv 0 gives 1000.
        if (interestRate == 0)
            ret = -(equalPayment * periodsLeft + currentBalance);
        else  ret = -(Math.pow((1 + interestRate), periodsLeft)
                * currentBalance 
                + (((1 + interestRate * paymentTiming) * equalPayment) 
                *	((Math.pow(1 + interestRate, periodsLeft) - 1 ) 
                / interestRate)
                ));

	    // Overflow from a large nper or rate, or a NaN from a rate such as -1 with a fractional
	    // power, is reported as error 5 rather than returned.
	    if (Double.isInfinite(ret) || Double.isNaN(ret))
	        throw new FunctionException((byte) 5);

        return ret;
    }
}
