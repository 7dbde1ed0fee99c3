package com.tf.spreadsheet.doc.func.basic.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the present value of an investment.
 * The present value is the total amount that a series of 
 * future payments is worth now.
 * 
 * <p>
 * <em>Syntax: PV(rate,nper,pmt[,[fv],[type]])</em>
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
 * If pmt is omitted, you must include the fv argument.</li>
 * 
 * <li>fv - (Optional) The future value, or the cash balance to be attained after
 * the last payment is made. If fv is omitted, it is assumed to be 0
 * (zero). For example, if you want to save $50,000 to pay for a special project
 * in 18 years, then $50,000 is the future value.</li>
 * 
 * <li>type - (Optional) The number 0 (zero) or 1 and indicates when payments are
 * due. If type is omitted, it is assumed to be 0.</li>
 * <li>Set type to - To indicate</li>
 * <li>0 (zero) - End of the period</li>
 * <li>1 - Beginning of the period</li>
 * </ul>
 */
public class PV extends FFunction {

  private static final int[] paramClasses = { 1,
                                              1,
                                              1,
                                              1,
                                              1 };


  /**
   * Constructor
   */
  public PV() {
    missArgPolicy = 1;
    // Currency
    char currencySymbolPosition = (new FormulaSymbols()).getCurrencyFraction();
    m_paramDefIndex = 28;
    m_paramTypeIndex = 1;
    if (currencySymbolPosition == '2') {
      setFormatIndex((byte) 8);
    } else {
      setFormatIndex((byte) 6);
    }
  }


  /* (non-Javadoc)
   * @see Function#getParamClasses()
   */
  public final int[] getParamClasses() {
    return paramClasses;
  }

  
  /* (non-Javadoc)
   * @see Function#getReturnClass()
   */
  public final int getReturnClass() {
    return 1;
  }


  /**
   * The arguments are rate, nper and pmt, then optional fv and type, which default to 0.
   */
  protected final Object get(ABook book, Object[] args, int smRow, int smCol, int peer, int mode, int mdx, byte stgy, boolean isArrayCalc) {

  	Object ret = null;
    
  	try {
		  DoubleParamConverter dpc = getDoubleParamConverter(book);
  		dpc.init(smRow, smCol, peer);
  		
      double 	rate 		= dpc.getDoubleValue( args[0]);
      double 	nper 		= dpc.getDoubleValue( args[1]);
      double 	pmt 		= dpc.getDoubleValue( args[2]);
      double 	fv 			= 0;
             if (args.length >= 4) 
                 fv 		= dpc.getDoubleValue( args[3]);
      int 	type 			= 0;
            if (args.length >= 5)      	
                type 		= intValue(dpc.getDoubleValue( args[4]));

            // A rate of -1 or less makes 1+rate zero or negative, so the power below would be zero
            // or undefined.
            if( rate <= -1) 
    			throw new FunctionException((byte) 5);

            double dTmp;
            
            // At zero rate the present value is the negated sum of fv and all payments.
            if (rate == 0.0) 
            	dTmp = -(fv + pmt * nper);
            else {
            	// Any type other than 0 or 1 is treated as 1.
            	if (type != 0 && type != 1)
            		type = 1;
            	double dVal = Math.pow((1+rate),nper);
            	// This applies the annuity equation solved for pv and discounted by (1+r)^n. For
            	// example, r 0.1, n 1, pmt -110, fv 0 and type 0 give 100.
            	dTmp = (( ( dVal - 1 ) / rate )*( -pmt*(1+type*rate) ) - fv)/dVal;
            }

      // Overflow in the power, for instance with a large nper, is reported as error 5.
      if (Double.isInfinite( dTmp)	||	Double.isNaN( dTmp)) 
      	throw new FunctionException((byte) 5);
      
      ret = new Double(dTmp);
            
    } catch (FunctionException e) {
    	ret = new CVErr( e.getErrorType());

    } catch (Throwable t) {
        TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
        ret = new CVErr((byte) 2);
    }

    return ret;
  }


}
