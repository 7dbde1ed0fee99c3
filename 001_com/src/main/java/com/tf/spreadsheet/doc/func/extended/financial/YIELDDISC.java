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
 * TF api for excel function YIELDDISC, calculates the annual yield of a discounted security.
 * 
 */
public class YIELDDISC extends Function {

  private final static int[] paramClasses = new int[] {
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
      1
  };

  /**
   * Main constructor.
   */
  public YIELDDISC() {
    m_paramDefIndex = 27;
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
      double maturity = conv.getDoubleValue(params[1]);
      double pr = conv.getDoubleValue(params[2]);
      double redemption = conv.getDoubleValue(params[3]);
      int basis = 0;

      // Basis defaults to 0 when the fifth argument is absent or missing.
      if (params.length == 5 && !(params[4] instanceof MissArg)) {
        basis = intValue(conv.getDoubleValue(params[4]));
      }
      boolean is1904Date = book.getOptions().is1904Date();

      // The price and the redemption must both be positive, because the price is used as a divisor
      // below.
      if( pr <= 0 || redemption <= 0)
        throw new FunctionException((byte) 5);
      
      if( basis < 0 || basis > 4)
        throw new FunctionException((byte) 5);
      
      // Dates are truncated to whole days before they are compared, so two times on the same day
      // count as settlement >= maturity.
      settlement = Math.floor(settlement);
      maturity = Math.floor(maturity);
      
      if( settlement < 0)
        throw new FunctionException((byte) 5);
      
      if( settlement >= maturity)
        throw new FunctionException((byte) 5);

      double yearDays = DateUtil.getDaysPerYear(is1904Date, settlement, maturity, basis);
      double interval = DateUtil.getInterval(is1904Date, settlement, maturity, basis);

      // Simple annualised discount yield: the gain per unit of price scaled by year length over
      // the holding days. For example, price 95, redemption 100, 180 days and a 360-day year give
      // (360 / 180) * (5 / 95), about 0.105.
      double result = (yearDays / interval) * ((redemption - pr) / pr);

      return new Double(result);
    } catch (FunctionException e) {
      retValue = new CVErr(e.getErrorType());
    } catch( Throwable th) {
      TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
      retValue = new CVErr((byte) 2);
    }
    
    return retValue;
  }

}
