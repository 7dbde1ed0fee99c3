package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ODD extends Function {
  private static final int[] paramClasses = { 1 };

  public ODD() {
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
      double v = converter.getDoubleValue(param[0]);

      /*
       * ODD 의 판별식은 다음과 같다.
       * v >= 0 일때
       *   Math.ceil(v) % 2 == 0 의 곡과 같이 v 가 펄수면
       *   Math.ceil(v) + 1 을하고 그렇지 않으면 Math.ceil(v) 한다. (v >= 1 의 범위를 가짐)
       * v < 0 일때
       *   Math.floor(v) % 2 == 0 의 경우 같이 v 가 펄수면
       *   Math.floor(v) - 1 을 하고 그렇지 않으면 Math.floor(v) 한다. (v <= -1 의 범위가 됨)
       */
      double rv;
      // Rounds away from zero to the next odd integer: 2.1 gives 3, 2 gives 3, 3 gives 3, and 0
      // gives 1, since ceil(0) is even.
      if (v >= 0) {
        rv = Math.ceil(v);
        if ((rv % 2) == 0) {
          rv = rv + 1;
        }
      } else {
        // The negative side mirrors it: -2.1 gives -3, -2 gives -3, and -3 stays -3.
        rv = Math.floor(v);
        if ((rv % 2) == 0) { 
          rv = rv - 1;
        }
      }
      
      // An infinite or NaN argument falls through the rounding unchanged and is reported as error
      // code 5.
      if (Double.isInfinite(rv) || Double.isNaN(rv)) {
        throw new FunctionException((byte) 5);
      } else {
        ret = new Double(rv);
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
