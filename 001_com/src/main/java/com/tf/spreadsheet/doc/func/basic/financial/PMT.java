package com.tf.spreadsheet.doc.func.basic.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the periodic payment for an annuity.
 * <p>
 * <em>Syntax: PMT(rate, nper, pv [,[fv], [type]])</em>
 * <br>
 *  where
 *  <br>
 *  rate   The interest rate per period for the loan
 *  <br>
 *  nper   The number of periods for the loan
 *  <br>
 *  pv   The present value, or the total of all loan payments principal
 *  <br>
 *  fv   The future value of the loan
 *  <br>
 *  type   When the payment is due at the beginning (enter 1) or end (enter 0, default) of the period
 *  <p>
 * <em>Remarks:</em>
 * <br>
 * The return value includes the principal and interest but no taxes, reserve payments, or fees 
 * sometimes associated with loans.
 */
public class PMT extends FFunction {

  private static final int[] paramClasses = { 1,
                                              1,
                                              1,
                                              1,
                                              1 };


  /**
   * Constructor
   */
  public PMT() {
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


  protected final Object get(ABook book, Object[] args, int smRow, int smCol, int peer, int mode, int mdx, byte stgy, boolean isArrayCalc) {

  	Object ret = null;
    try {

      DoubleParamConverter dpc = getDoubleParamConverter(book);
      dpc.init(smRow, smCol, peer);

      double 	rate 		= dpc.getDoubleValue( args[0]);
      double 	nper		= dpc.getDoubleValue( args[1]);
      		// A zero period count is rejected before the remaining arguments are converted.
      		if (nper == 0)
      			return new CVErr((byte) 1);

      double 	pv 			= dpc.getDoubleValue( args[2]);
      double 	fv 			= 0;
             if (args.length >= 4) 
             	fv 			= dpc.getDoubleValue( args[3]);

      int 	type 			= 0;
              if (args.length >= 5)      	
                  type 		= intValue(Double.valueOf(dpc.getDoubleValue( args[4])));

      return new Double(pmt(rate, nper, pv, fv, type));           

    } catch (FunctionException e) {
    	ret = new CVErr( e.getErrorType());

    } catch (Throwable t) {
        TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
        ret = new CVErr((byte) 2);
    }

    return ret;
  }


 /**
   * Returns the periodic payment for an annuity.
   * 
   * @param irr
   *            Interest rate per period
   * @param nper
   *            Total number of payments
   * @param pv
   *            Present value, or the value at the beginning of the annuity
   * @param fv
   *            Future value, or the value that is needed at the end of the
   *            anuuity.  If fv is omitted, 0 will be used.
   * @param type
   *            When the payment is due typically zero or 1
   * @return the periodic payment for an annuity
   */
  public static double pmt(double irr, double nper, double pv, double fv, int type) throws FunctionException {

  	// Any non-zero type is treated as 1.
  	if (type != 0)type = 1;  
  	
  	// (1+r)^n is computed once and reused in the numerator below.
  	double powOfPower = Math.pow( 1 + irr, nper);
  	
  	if (Double.isInfinite( powOfPower) 	|| Double.isNaN( powOfPower))
  		throw new FunctionException((byte) 5);
  	
  	// Equal payment algorithm
  	double ret = 0.0; 
  	
  	if( irr == 0.0) {
  		// At zero rate each term is 1, so the sum equals the number of whole periods up to nper.
  		for (int i=1; i<= nper; i++) 
  			ret += Math.pow(1+irr,nper-i);

      if (Double.isInfinite( ret)	||	Double.isNaN( ret))
      		throw new FunctionException((byte) 5);
  	}
  	else {
  		// The annuity factor is ((1+r)^n - 1) / r. For example, r = 0.1 and n = 2 give 2.1.
  		ret = (Math.pow(1+irr,nper)-1)/irr;
  		if (Double.isInfinite( ret)	||	Double.isNaN( ret))
  				throw new FunctionException((byte) 5);
  	}
  	
  	// A zero factor, such as a zero-rate nper below 1, would make the division below meaningless.
  	if (ret == 0) 
  			throw new FunctionException((byte) 1);
  	
  	// The payment is -(pv * (1+r)^n + fv) / (factor * (1 + r*type)), and type 1 divides by one
  	// extra period of growth.
  	ret = 	( -1*pv*powOfPower-fv) 
  			/( 	ret*( ( 1+type*irr))
  		 );
  	
    if (Double.isInfinite(ret)	||	Double.isNaN(ret)) 
    	throw new FunctionException((byte) 5);

    return ret;
  }


}
