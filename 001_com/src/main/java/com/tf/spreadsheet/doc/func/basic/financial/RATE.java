package com.tf.spreadsheet.doc.func.basic.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.financial.Bisect;
import com.tf.spreadsheet.doc.func.standard.financial.LinearFunction;

/**
 * Returns the interest rate per period of an annuity. RATE is calculated by
 * iteration and can have zero or more solutions.
 * <p>
 * <em>Syntax: RATE(nper,pmt,pv [, fv [, type [,guess]]])</em> 
 * <p>
 * Example:<br>
 * To calculate the interest rate per month for a four-year car loan of $8,000 with monthly payments of $200:<br>
 *<code>=&nbsp;RATE(48,&nbsp;-200,8000)</code><br>
 * Multiply the result by 12 to get the annual interest rate (0.77%&nbsp;* 12&nbsp;=&nbsp;9.24%).
 * 
 * @see Bisect#getInitialRange()
 * @see Bisect#getSolution(double, double)
 */
public class RATE extends FFunction implements LinearFunction {

  private static final int[] paramClasses = { 1,
                                              1,
                                              1,
                                              1,
                                              1,
                                              1 };


  /**
   * Constructor
   */
  public RATE() {
    missArgPolicy = 1;
    m_paramDefIndex = 32;
    setFormatIndex((byte) 9);
    m_paramTypeIndex = 1;
    formatChangePolicy = 1;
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

    	double 	nper 		= dpc.getDoubleValue( args[0]);
      double 	pmt 		= dpc.getDoubleValue( args[1]);
      double 	pv 			= dpc.getDoubleValue( args[2]);
      double 	fv 			= 0.0;
             if (args.length >= 4) 
            	 fv 		= dpc.getDoubleValue( args[3]);
      int 	type 			= 0;
             if (args.length >= 5)      	
             	type 		= intValue(Double.valueOf(dpc.getDoubleValue( args[4])));
      // The guess defaults to 0.1 and is read only when all six arguments are given.
      double 	guess 		= 0.1;
             if (args.length == 6)
               guess 		= dpc.getDoubleValue( args[5]);

            ret = new Double( rate(nper, pmt, pv, fv, type, guess));

        } catch (FunctionException e) {
          	ret = new CVErr( e.getErrorType());

        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }

    return ret;
  }


	/**
	 * Get the linear function result of the RATE function
	 * 
	 * @param r
	 * @return the linear function result
	 * @throws FunctionException
	 */
	@Override
	public final double func(double r) throws FunctionException {
		// This evaluates the annuity balance pv*(1+r)^n + pmt*(1+r*type)*((1+r)^n-1)/r + fv. The
		// rate is a root where this is zero.
		double ret;
		
		// r = 0 uses the limit form, since the general expression would divide by zero.
		if (r == 0)
			ret = m_Pmt * m_Nper + m_Pv + m_Fv;
		else {
			double dVal = Math.pow((1 + r), m_Nper);
			ret = (m_Pv * dVal) + (dVal - 1) / r * (m_Pmt * (m_Type * r + 1)) + m_Fv;

		}

		return ret;
	}

	/**
	 * Get the RATE value
	 * 
	 * @return the interest rate of the annuity
	 */
	private static double rate(double nper, double pmt, double pv, double fv,	int type, double guess) throws FunctionException {

		int t = type;
		if (type != 0)
			t = 1;
		// A fresh RATE instance holds the arguments for func, so concurrent calls do not share
		// state.
		RATE rate = new RATE();

		rate.m_Nper = nper;
		rate.m_Pmt = pmt;
		rate.m_Pv = pv;
		rate.m_Fv = fv;
		rate.m_Type = t;

		Bisect bisect = new Bisect(rate);

		// The search is bounded to rates from -1.1 to 1.0, and the answer has to fall in that
		// range.
		bisect.min = -1.1;
		bisect.max = 1.0;
		bisect.setGuess(guess);
		// The solution is taken once the error falls below 1e-8.
		bisect.m_MinError = 0.00000001;

		// Try to find the roots of f(x), if no solution -> exception
		try {
			double[] range = bisect.getInitialRange();

			return bisect.getSolution(range[0], range[1]);

		} catch (Bisect.NonComputableException e) {
			throw new FunctionException((byte) 5);
		}

	}  // end rate static method
	
   // arguments of the annuity evaluated by func
	private double	m_Nper; 
	private double	m_Pmt;
	private double	m_Pv;
	private double	m_Fv;
	private int 	m_Type;
	
}  // end class RATE
