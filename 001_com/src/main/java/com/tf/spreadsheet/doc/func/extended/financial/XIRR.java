package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.financial.Bisect;
import com.tf.spreadsheet.doc.func.standard.financial.LinearFunction;

/**
 * TF api for excel function XIRR, calculates the internal rate of return for an irregular schedule of cash flows.
 * 
 */
public class XIRR extends Function implements LinearFunction {

  private final static int[] paramClasses = new int[] {
      3,
      3,
      3
  };

  private final static int[] realParamClasses = new int[] {
      3,
      3,
      1
  };

  double[] m_Values = null;

  double[] m_Dates = null;

  /**
   * Main constructor.
   */
  public XIRR() {
    m_paramDefIndex = 60;
    m_paramTypeIndex = 1;
    formatChangePolicy = 1;
  }

  /**
   * Returns the types of the function parameters.
   * 
   * @return the parameter classes.
   */
  public final int[] getParamClasses() {
    return paramClasses;
  }

  /**
   * Returns the types of the function parameters.
   * 
   * @return the real parameter classes.
   */
  public final int[] getRealParamClasses() {
    return realParamClasses;
  }

  /**
   * Returns the type of the function return value.
   * 
   * @return the return class.
   */
  public final int getReturnClass() {
    return 1;
  }

  /**
   * Returns the result of the function.
   * 
   * @param book
   *            The PackBook object which is used to create the Book object originally.
   * @param params
   *            The parameters of the function or the defined name.
   * @param sheetID
   *            The sheetID where is the cell which has this function.
   * @param stRow
   *            The start row where is the cell which has this function.
   * @param stCol
   *            The start column where is the cell which has this function.
   * @param endRow
   *            The end row where is the cell which has this function.
   * @param endCol
   *            The end column where is the cell which has this function.
   * @param dnTokenType
   *            This argument is only used when the calling function is defined name. The range type of the defined name
   *            for reference shifting.
   * @param isArray
   *            If the parent formula is not array formula, its value was false.
   * @return The result value
   */
  protected final Object get(ABook book, Object[] params, int sheetID, int stRow, int stCol, int endRow, int endCol,
      byte dnTokenType, boolean isArray) {
    Object retValue = null;

    try {
      DoubleArrayParamConverter dAConv = this.getExtendedDoubleArrayParamConverter(book);
      dAConv.init(sheetID, params[0], 2, 0);
      dAConv.setExternalStringError(true);
      dAConv.setMissArgValueTo1(false);

      final double[] values = dAConv.getDoubleValues();
      {
        boolean hasNegative = false;
        boolean hasPositive = false;
        // The loop stops as soon as both a negative and a positive cash flow have been seen. A
        // zero value counts as neither.
        for (int i = 0; !hasNegative || !hasPositive; i++) {
          if (i >= values.length)
            break;
          if (values[i] < 0)
            hasNegative = true;
          else if (values[i] > 0)
            hasPositive = true;
        }
        // No rate can bring the sum to zero unless the cash flows change sign, so all-positive,
        // all-negative, all-zero or empty input fails here before any solving starts.
        if (!hasNegative || !hasPositive)
          throw new FunctionException((byte) 5);
      }

      // The same converter is initialised again for the dates, so the values array must be read
      // before this call.
      dAConv.init(sheetID, params[1], 536871936, 1026);
      final double[] dates = dAConv.getDoubleValues();
      // Each cash flow needs exactly one date, so arrays of different lengths return an error.
      if (values.length != dates.length)
        return new CVErr((byte) 5);

      final double guess;
      if (params.length == 3 && !(params[2] instanceof MissArg)) {
        DoubleParamConverter conv = this.getExtendedDoubleParamConverter(book);
        conv.init(sheetID, stRow, stCol, 0, 0);
        guess = conv.getDoubleValue(params[2]);
      } else
        guess = 0.1;
      final double result = XIRR.xirr(values, dates, guess);
      return new Double(result);
    } catch (FunctionException e) {
      retValue = new CVErr(e.getErrorType());
    } catch (Throwable th) {
      TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
      retValue = new CVErr((byte) 2);
    }

    return retValue;
  }

  /**
   * @see com.tf.spreadsheet.doc.func.standard.financial.LinearFunction#func(double)
   */
  @Override
  public final double func(double x) {
    // Net present value at rate x, with each flow discounted by its days after the first date
    // divided by 365. This is the function that the bisection drives to zero.
    double sum = 0d;
    for (int i = 0; i < m_Values.length; i++)
      sum += m_Values[i] / Math.pow(1 + x, ( m_Dates[i] - m_Dates[0]) / (double) 365); 
    return sum;
  }

  private static double xirr(double[] values, double[] dates, double guess) throws FunctionException {
    // A separate instance holds the arrays, so the instance registered as the spreadsheet function
    // keeps no per-call state.
    XIRR xirr = new XIRR();
    xirr.m_Values = values;
    xirr.m_Dates = dates;
    Bisect b = new Bisect(xirr);
    b.setGuess(guess);
    b.m_Trial = 100;
    b.m_MinError = 0.00000001d;
    // The initial search range is bounded to rates between -1 and 1 before the solver widens or
    // narrows it.
    b.min = -1.0d;
    b.max = 1.0d;
    try {
      double[] ranges = b.getInitialRange();
      return b.getSolution(ranges[0], ranges[1]);
    } catch (Bisect.NonComputableException nce) {
      throw new FunctionException((byte) 5);
    }
  }
}
