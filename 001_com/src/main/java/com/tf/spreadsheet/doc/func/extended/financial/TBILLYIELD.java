package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.financial.DateUtil;

/**
 * TF api for excel function TBILLYIELD, calculates the yield for a T-Bill.
 * 
 */
public class TBILLYIELD extends Function {

  private final static int[] paramClasses = new int[] {
      3,
      3,
      3
  };

  private final static int[] realParamClasses = new int[] {
      1,
      1,
      1
  };

  /**
   * Main constructor.
   */
  public TBILLYIELD() {
    m_paramDefIndex = 10;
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
      double discount = conv.getDoubleValue(params[2]);
      boolean is1904Date = book.getOptions().is1904Date();

      // The argument checks run in order and each one fails with the same error type, so the order
      // only matters for which condition is tested first.
      if (settlement < 0) {
        throw new FunctionException((byte) 5);
      } else if (settlement >= maturity) {
        throw new FunctionException((byte) 5);
      } else {
        // The interval is the raw serial-day difference, so the 366-day limit is checked on
        // calendar days and not on the basis-3 interval used below.
        double interval = maturity - settlement;

        // A settlement-to-maturity gap of more than 366 days is rejected, which allows a full leap
        // year.
        if (interval > 366.0) {
          throw new FunctionException((byte) 5);
        } else if (discount <= 0) {
          throw new FunctionException((byte) 5);
        } else {
          // Price per 100 face value: (100 - price) / price, scaled by 360 over the basis-3 day
          // count. With discount 98 and 182 days this gives (2 / 98) * (360 / 182), about 0.0404.
          double result = (100 - discount) / discount * (360D / DateUtil.getInterval(is1904Date, settlement, maturity, 3));

          return new Double(result);
        }
      }
    } catch (FunctionException e) {
      retValue = new CVErr(e.getErrorType());
    } catch (Throwable th) {
      TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
      retValue = new CVErr((byte) 2);
    }

    return retValue;
  }
}
