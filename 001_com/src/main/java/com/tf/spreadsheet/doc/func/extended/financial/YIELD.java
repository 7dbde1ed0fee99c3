package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.financial.Bisect;
import com.tf.spreadsheet.doc.func.standard.financial.LinearFunction;

/**
 * TF api for excel function YIELD, calculates the yield of a security that pays periodic interest.
 * 
 */
public class YIELD extends Function implements LinearFunction {

  private final static int[] paramClasses = new int[] {
      3,
      3,
      3,
      3,
      3,
      3,
      3
  };

  private final static int[] realParamClasses = new int[] {
      1,
      1,
      1,
      1,
      1,
      1,
      1
  };

  /**
   * Main constructor.
   */
  public YIELD() {
    m_paramDefIndex = 59;
    m_paramTypeIndex = 1;
    formatChangePolicy = 1;
  }

  /**
   * Returns the types of the function parameters.
   * @return the parameter classes.
   */
  public final int[] getParamClasses() {
    return paramClasses;
  }

  /**
   * Returns the types of the function parameters.
   * @return the real parameter classes.
   */
  public final int[] getRealParamClasses() {
    return realParamClasses;
  }

  /**
   * Returns the type of the function return value.
   * @return the return class.
   */
  public final int getReturnClass() {
    return 1;
  }

  /**
   * Returns the result of the function.
   * @param book The PackBook object which is used to create the Book object originally.
   * @param params The parameters of the function or the defined name.
   * @param sheetID The sheetID where is the cell which has this function.
   * @param stRow The start row where is the cell which has this function.
   * @param stCol The start column where is the cell which has this function.
   * @param endRow The end row where is the cell which has this function.
   * @param endCol The end column where is the cell which has this function.
   * @param dnRefType This argument is only used when the calling function is defined name. The
   *        range type of the definde name for reference shifting.
   * @param isArray If the parent formula is not array formula, its value was false.
   * @return The result value
   */
  protected final Object get(ABook book, Object[] params, int sheetID, int stRow, int stCol,
      int endRow, int endCol, byte dnRefType, boolean isArray) {
    Object retValue = null;
    
    try {
      DoubleParamConverter conv = getExtendedDoubleParamConverter(book);
      conv.init(sheetID, stRow, stCol, 0, 0);
      double settlement = conv.getDoubleValue(params[0]);

      // Settlement is checked before the remaining arguments are converted, so a negative
      // settlement fails even when later arguments are invalid.
      if( settlement < 0)
        throw new FunctionException((byte) 5);

      double maturity = conv.getDoubleValue(params[1]);
      double rate = conv.getDoubleValue(params[2]);
      double par = conv.getDoubleValue(params[3]);
      double redemption = conv.getDoubleValue(params[4]);
      int frequency = intValue(conv.getDoubleValue(params[5]));
      // Basis defaults to 0 when the seventh argument is absent or missing.
      int basis = params.length == 7 && !(params[6] instanceof MissArg) ? 
          intValue(Double.valueOf(conv.getDoubleValue(params[6]))) : 0;
      boolean is1904Date = book.getOptions().is1904Date();

      double result = YIELD.yield(is1904Date, settlement, maturity, rate, par, redemption, frequency,
          basis);

      return new Double(result);
    } catch (FunctionException e) {
      retValue = new CVErr(e.getErrorType());
    } catch( Throwable th) {
      TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
      retValue = new CVErr((byte) 2);
    }
    
    return retValue;
  }

  /**
   * The coupon-period fields are filled once by yield() and then read on every call to func()
   * during the solve.
   */
  transient double m_A;
  int m_Basis;
  transient double m_Dsc;
  transient double m_E;
  int m_Frequency;
  double m_Maturity;
  transient double m_N;
  double m_Par;
  double m_Rate;
  double m_Redemption;
  double m_Settlement;
  
  /**
   * @see com.tf.spreadsheet.doc.func.standard.financial.LinearFunction#func(double)
   */
  @Override
  public final double func(double x) throws FunctionException {
    // v is the fraction of the current coupon period that remains until the next coupon date.
    double v = m_Dsc / m_E;
    // The result is the price implied by yield x minus the given price, so its root is the yield.
    // It combines the discounted redemption, the discounted coupons and the subtraction of accrued
    // interest.
    double result = m_Redemption / Math.pow(1 + x / m_Frequency, m_N - 1 + v);
    double chair = 0;
    for (int t = 1; t <= m_N; t++)
      chair += 100 * m_Rate / m_Frequency / Math.pow(x / m_Frequency + 1, t - 1 + v);
    result += chair;
    result -= 100 * (m_Rate / m_Frequency) * (m_A / m_E);
    result -= m_Par;

    return result;
  }
  
  private static double yield(boolean is1904Date, double settlement, double maturity, double rate, double par, double redemption, int frequency, int basis) throws FunctionException {
    if (rate < 0 || redemption <= 0)
      throw new FunctionException((byte) 5);
    // Only annual, semiannual and quarterly frequencies are accepted. Anything else returns an
    // error.
    if (frequency == 1 || frequency == 2 || frequency == 4) {
      if( basis < 0 || basis > 4)
        throw new FunctionException((byte) 5);
      
      // Dates are truncated to whole days before the coupon helpers run, so any time-of-day part
      // is ignored.
      settlement = Math.floor(settlement);
      maturity = Math.floor(maturity);
      
      YIELD y = new YIELD();
      y.m_Settlement = settlement;
      y.m_Maturity = maturity;
      y.m_Rate = rate;
      y.m_Par = par;
      y.m_Redemption = redemption;
      y.m_Frequency = frequency;
      y.m_Basis = basis;
      y.m_Dsc = COUPDAYSNC.coupdaysnc(is1904Date, y.m_Settlement, y.m_Maturity, y.m_Frequency, y.m_Basis);
      y.m_E = COUPDAYS.coupdays(is1904Date, y.m_Settlement, y.m_Maturity, y.m_Frequency, y.m_Basis);
      y.m_N = COUPNUM.coupnum(is1904Date, y.m_Settlement, y.m_Maturity, y.m_Frequency, y.m_Basis);
      y.m_A = COUPDAYBS.coupdaybs(is1904Date, y.m_Settlement, y.m_Maturity, y.m_Frequency, y.m_Basis);
      
      if (y.m_N <= 1) {
        // Within the last coupon period the yield has a simple-interest closed form.
        double coupon = rate / frequency;
        double dirty = par / 100 + (y.m_A / y.m_E) * coupon;
        return (redemption / 100 + coupon - dirty) / dirty * (frequency * y.m_E / y.m_Dsc);
      }
      
      Bisect b = new Bisect(y);
      // The bisection looks for a yield between 0 and 5.
      b.min = 0;
      b.max = 5;
      b.m_MinError = 0.0000001d;
      try {
        double[] ranges = b.getInitialRange();
        return b.getSolution(ranges[0], ranges[1]);
      } catch (Bisect.NonComputableException nce) {
        throw new FunctionException((byte) 5);
      }

    } else
      throw new FunctionException((byte) 5);
  }
}
