/*
 * Returns the hyperbolic sine of one argument as a Double, computed in sinh as (e^x - e^-x) / 2.
 * sinh is public and static. It raises error code 5 for arguments above 709 or for an infinite or
 * NaN result.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class SINH extends Function {
  private static final int[] paramClasses = { 1 };

  public SINH() {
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
      ret = new Double(sinh(argv));
    } catch (FunctionException e) {
      ret = new CVErr(e.getErrorType());
    } catch (Throwable e) {
      TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
      ret = new CVErr((byte) 2);
    }
    return ret;
  }

  public static final synchronized double sinh(double argv) throws FunctionException {
    double check = 709;
    // Only the upper bound is checked here. For example, -800 passes, Math.exp(800) overflows to
    // infinity, and the check below reports error code 5.
    if (argv > check) {
      throw new FunctionException((byte) 5);
    }
    // For argv = 1 this gives (2.71828 - 0.36788) / 2, about 1.1752.
    double v = (Math.exp(argv) - Math.exp(-argv)) / 2.0d;
    if(Double.isInfinite(v) || Double.isNaN(v)) {
      throw new FunctionException((byte) 5);
    } else {
      return v;
    }
  }
}
