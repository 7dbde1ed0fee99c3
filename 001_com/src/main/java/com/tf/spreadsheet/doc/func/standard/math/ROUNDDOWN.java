/*
 * Rounds the first argument toward zero to the number of decimal places given by the second, which
 * is made an int. roundDown scales by a power of ten, truncates and scales back. It reports an
 * infinite or NaN result as error code 5.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ROUNDDOWN extends Function {
  private static final int[] paramClasses = { 1, 1 };

  public ROUNDDOWN() {
    missArgPolicy = 1;
    super.m_paramDefIndex = 1;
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

      double d = converter.getDoubleValue(param[0]);
      int p = intValue(converter.getDoubleValue(param[1]));

      ret = new Double(roundDown(d, p));
    } catch (FunctionException e) {
      ret = new CVErr(e.getErrorType());
    } catch (Throwable e) {
      TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
      ret = new CVErr((byte) 2);
    }
    return ret;
  }

  private static synchronized double roundDown(double d, int p) throws FunctionException {
    double ret;
    // Places above 15 are capped at 15. Negative places round to the left of the point; for
    // example, p = -2 turns 1234.5 into 1200.
    if (p > 15) {
      p = 15;
    }
    // round toward zero
    if (d > 0) {
      ret = Math.floor(d * Math.pow(10, p)) * Math.pow(10, -p);
    } else {
      ret = Math.ceil(d * Math.pow(10, p)) * Math.pow(10, -p);
    }
    
    if (Double.isInfinite(ret) || Double.isNaN(ret)) {
      throw new FunctionException((byte) 5);
    } else {
      return ret;
    }
    
  }

}
