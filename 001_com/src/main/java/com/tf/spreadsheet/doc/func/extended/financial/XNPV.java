package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * TF api for excel function XNPV, calculates the net present value for a series of cash flows.
 * 
 */
public class XNPV extends Function {

  private final static int[] paramClasses = new int[] {
      3,
      3,
      3
  };

  private final static int[] realParamClasses = new int[] {
      1,
      3,
      3
  };

  /**
   * Main constructor.
   */
  public XNPV() {
    m_paramDefIndex = 61;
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
      double rate = conv.getDoubleValue(params[0]);
      
      DoubleArrayParamConverter dAConv = this.getExtendedDoubleArrayParamConverter(book);
      // The values are read before the dates, and the same converter is initialised again for the
      // dates.
      dAConv.init(sheetID, params[1], 0, 0);
      dAConv.setMissArgValueTo1(false);
      double[] values = dAConv.getDoubleValues();
      
      dAConv.init(sheetID, params[2], 0, 0);
      double[] dates = dAConv.getDoubleValues();

      // Each cash flow needs a date, so arrays of different lengths return an error.
      if (values.length != dates.length) {
        return new CVErr((byte) 5);
      } else {
        double result = XNPV.xnpv(rate, values, dates);

        return new Double(result);
      }
    } catch (FunctionException e) {
      retValue = new CVErr(e.getErrorType());
    } catch( Throwable th) {
      TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
      retValue = new CVErr((byte) 2);
    }
    
    return retValue;
  }

  private static double xnpv(double rate, double[] values, double[] dates) throws FunctionException {
    // A rate of zero or less is rejected outright, even though the formula could be evaluated for
    // some of those values.
    if( rate <= 0)
      throw new FunctionException((byte) 5);

    final double ONE_YEAR = 365.0d;
    double result = 0.0d;

    for (int i = 0; i < values.length; i++) {
      // A negative date anywhere in the array aborts the whole sum with the shared
      // missing-argument number error.
      if( dates[i] < 0)
        throw Function.MISS_ARG_AS_NUM_ERR;
      // Exponents are measured from the first date in years of 365 days. For example, a flow 730
      // days after the first one is divided by (1 + rate)^2.
      double exponent = (dates[i] - dates[0]) / ONE_YEAR;
      result += values[i] / Math.pow((1 + rate), exponent);
    }

    return result;
  }
}
