package com.tf.spreadsheet.doc.func.basic.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the total number of periods for an investment based on a constant
 * interest rate and constant periodic payments.
 * <p>
 * <em>Syntax: NPER(rate, pmt, pv [, fv [, type]])</em> <br>
 * where,
 * <ul>
 * <li>rate - Interest rate for specified period. For example, 6% per cent annual
 * rate with 12 periods per year (monthly) will be specified as 6% / 12.</li>
 * <li>pv - Present value, i.e. loan amount or present value of original
 * investment.</li>
 * <li>fv - (Optional) Future value of cash flow. If not specified, fv = 0.</li>
 * <li>pmt - Payment per period. This value should never change during the term of
 * the period.</li>
 * <li>type - (Optional) Type of end-of period payment, payment at the start of
 * the period = 1. If not specified, the value is assumed 0, payment at the end
 * of the period.</li>
 * </ul>
 */
public class NPER extends Function {

    private static final int[] paramClasses = { 1,
            1, 1, 1,
            1 };

    /**
     * Constructor
     */
    public NPER() {
        missArgPolicy = 1;
        m_paramDefIndex = 79;
        m_paramTypeIndex = 1;
        formatChangePolicy = 1;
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

          double rate 		= dpc.getDoubleValue( args[0]);
          double pmt 		= 0.0;
          // pv is read before pmt because pmt may be a missing argument, in which case it stays 0.
          double pv 		= dpc.getDoubleValue( args[2]);
              			if (!(args[1] instanceof MissArg) )
              				pmt 		= dpc.getDoubleValue( args[1]);
          double fv 		= 0.0;
          int type 			= 0;

          // Negative rates are rejected outright.
          if (rate < 0) 			throw new FunctionException((byte) 5);
          // With zero rate and zero payment the count is undefined, since the zero-rate formula
          // would divide by zero.
          if ((rate == 0) && (pmt == 0)) 
        	  					throw new FunctionException((byte) 1);

              if (args.length >= 4) 
            	  fv 		= dpc.getDoubleValue( args[3]);
              if (args.length == 5) {
            	  type =  intValue	(dpc.getDoubleValue( args[4]));
              }

          double nper;

          if (rate == 0) { // Interest rate is zero
            // With no interest the count is the total to be covered divided by the payment. For
            // example, pv 1000 and pmt -100 give 10.
            nper = -(pv + fv) / pmt;
          } else {
            if (type != 0) 
            	type = 1;

            // The ratio solves (1+r)^n from the annuity equation. Its logarithm exists only when
            // it is positive, so non-positive values are rejected next.
            double dTmp = (pmt * (1 + type * rate) - (fv * rate))	/ ((pv * rate) + (pmt * (1 + type * rate)));
            if (dTmp <= 0.0)
            	throw new FunctionException((byte) 5);
            nper = Math.log(dTmp) / Math.log(1 + rate);
          }
          ret = new Double(nper);
        } catch (FunctionException e) {
          ret = new CVErr(e.getErrorType());
        } catch (Throwable t) {
          TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
          ret = new CVErr((byte) 2);
        }

        return ret;
    }
}
