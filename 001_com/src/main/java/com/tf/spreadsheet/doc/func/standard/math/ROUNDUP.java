/*
 * Rounds the first argument away from zero to the number of decimal places given by the second,
 * which is made an int. roundUp scales by a power of ten, rounds in the direction of the sign and
 * scales back. It reports an infinite or NaN result as error code 5.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ROUNDUP extends Function {
  private static final int[] paramClasses = { 1, 1 };

  public ROUNDUP() {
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

      //ROUNDUP(-3.25,1) 과같이 ceiling을 사용하면
      // math.ceil(-3.2500001) = -3.2 가 되어 쓰지 않는다.
      DoubleParamConverter converter = getDoubleParamConverter(book);
      converter.init(row, col, sheet);

      double d = converter.getDoubleValue(param[0]);
      int p = intValue(converter.getDoubleValue(param[1]));

      ret = new Double(roundUp(d, p));
    } catch (FunctionException e) {
      ret = new CVErr(e.getErrorType());
    } catch (Throwable e) {
      TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
      ret = new CVErr((byte) 2);
    }
    return ret;
  }

  private static synchronized double roundUp(double d, int p) throws FunctionException {
    double ret;
    // Places above 15 are capped at 15. Negative places work left of the point; for example, p =
    // -1 turns 21 into 30.
    if (p > 15) {
      p = 15;
    }
    if (d > 0) {
      ret = Math.ceil(d * Math.pow(10, p)) * Math.pow(10, -p);
    } else {
      // Zero and negative values are floored, so -3.25 with p = 1 scales to -32.5, floors to -33
      // and becomes -3.3.
      ret = Math.floor(d * Math.pow(10, p)) * Math.pow(10, -p);
    }
    
    if (Double.isInfinite(ret) || Double.isNaN(ret)) {
      throw new FunctionException((byte) 5);
    } else {
      return ret;
    }
  }
}
