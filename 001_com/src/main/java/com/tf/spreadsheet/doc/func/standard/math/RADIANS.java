/*
 * Converts one numeric argument from degrees to radians and returns it as a Double. The argument
 * is read through the book's double converter for the current cell. radian raises error code 5
 * when the result is infinite or NaN, and get turns that into a CVErr.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * RADIANS converts an angle in degrees to radians.
 */
public class RADIANS extends Function {
  private static final int[] paramClasses = { 1 };

  public RADIANS() {
    super.m_paramDefIndex = 0;
    super.m_paramTypeIndex = 1;
  }

  public final int[] getParamClasses() {
    return paramClasses;
  }

  public final int getReturnClass() {
    return 1;
  }

  protected final Object get(ABook book, Object[] param, int row, int col, int sheet, int extRefBook, int extRefSheet, byte vba, boolean isBookCompatible) {
    Object ret;
    try {
      DoubleParamConverter converter = getDoubleParamConverter(book);
      converter.init(row, col, sheet);
      double argv = converter.getDoubleValue(param[0]);
      ret = new Double(radian(argv));

    } catch (FunctionException e) {
      ret = new CVErr(e.getErrorType());
    } catch (Throwable e) {
      TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
      ret = new CVErr((byte) 2);
    }
    return ret;
  }

  private static synchronized double radian(double deg) throws FunctionException {
    // The factor is pi/180 to 15 significant digits, so 180 degrees gives about 3.14159265358979.
    double ret = 0.0174532925199433 * deg;
    // Scaling by a factor below 1 cannot overflow, so only an infinite or NaN argument reaches
    // this error.
    if (Double.isInfinite(ret) || Double.isNaN(ret)) {
      throw new FunctionException((byte) 5);
    } else {
      return ret;
    }
    
  }
}
