/*
 * Returns 1, 0 or -1 as a Double according to the sign of its one argument, read through the
 * book's double converter. Conversion failures become a CVErr with the exception's error type.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class SIGN extends Function {
  private static final int[] paramClasses = { 1 };

  public SIGN() {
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
      double v = 0;
      DoubleParamConverter converter = getDoubleParamConverter(book);
      converter.init(row, col, sheet);
      double argv = converter.getDoubleValue(param[0]);
      // Only strictly positive values give 1, and any value that is neither above nor equal to 0
      // falls through to -1.
      if (argv > 0) {
        v = 1.0d;
      } else if (argv == 0) {
        v = 0.0d;
      } else {
        v = -1.0d;
      }
      ret = new Double(v);
    } catch (FunctionException e) {
      ret = new CVErr(e.getErrorType());
    } catch (Throwable e) {
      TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
      ret = new CVErr((byte) 2);
    }
    return ret;
  }
}
