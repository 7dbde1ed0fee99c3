/*
 * Returns the sine of its one argument, taken in radians, as a Double. Arguments above a fixed
 * limit are rejected with error code 5 before Math.sin runs, and so is any infinite or NaN result.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class SIN extends Function {
  private static final int[] paramClasses = { 1 };

  public SIN() {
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
      // The converter is set to the calling cell's row, column and sheet before it reads the
      // argument.
      double argv = converter.getDoubleValue(param[0]);

      // arguments above this limit give #NUM
      if (argv > 134217727) {
        throw new FunctionException((byte) 5);
      }
      double v = Math.sin(argv);
      // Math.sin returns NaN for an infinite or NaN input, so such arguments end up here as error
      // code 5.
      if (Double.isInfinite(v) || Double.isNaN(v)) {
        throw new FunctionException((byte) 5);
      } else {
        ret = new Double(v);
      }
    } catch (FunctionException e) {
      ret = new CVErr(e.getErrorType());
    } catch (Throwable e) {
      TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
      ret = new CVErr((byte) 2);
    }
    return ret;
  }
}
