/*
 * Turns the first argument into an int and an optional second argument into a form type, then
 * passes both to TFCommonUtil.roman for the text. Argument problems and any exception from roman
 * are reported as CVErr values.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.common.util.TFCommonUtil;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * ROMAN converts a number to Roman numeral text.
 */
public class ROMAN extends Function {
  private static final int[] paramClasses = { 1, 1 };

  public final int[] getParamClasses() {
    return paramClasses;
  }

  public final int getReturnClass() {
    return 1;
  }

  public ROMAN() {
    missArgPolicy = 1;
    super.m_paramDefIndex = 6;
    super.m_paramTypeIndex = 1;
  }

  protected final Object get(ABook book, Object[] param, int row, int col, int sheet, int extRefBook, int extRefSheet, byte vba, boolean isBookCompatible) {
    Object ret;
    try {

      DoubleParamConverter converter = getDoubleParamConverter(book);
      converter.init(row, col, sheet);
      int value = intValue(converter.getDoubleValue(param[0]));

      int formType = 0;
      // With one argument the form type stays 0. A Boolean second argument maps true to 0 and
      // false to 4.
      if (param.length == 2) {
        if (param[1] instanceof Number) {
          formType = intValue(converter.getDoubleValue(param[1]));
          // A numeric form outside -1..4, such as 5, gives error code 2.
          if (formType < -1 || formType > 4) {
            throw new FunctionException((byte) 2);
          }
        } else if (param[1] instanceof Boolean) {
          boolean b = ((Boolean)param[1]).booleanValue();
          formType = b ? 0 : 4;
        } else {
          // Any second argument that is neither a Number nor a Boolean gives error code 4.
          throw new FunctionException((byte) 4);
        }
      }

      try {
        // Any exception thrown by roman is mapped to error code 2.
        ret = TFCommonUtil.roman(value, formType);
      } catch (Exception e) {
        throw new FunctionException((byte) 2);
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
