/*
 * Computes sum-of-years'-digits depreciation for one period entirely inside get. The arguments are
 * converted with the book's DoubleParamConverter, checked, and fed to the formula, and a
 * non-finite result is reported as error type 5. A FunctionException becomes a CVErr of its type;
 * other failures are logged and become CVErr code 2.
 */
package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

/** f(x) = SYD(cost, salvage, life, per),  calculate Sum of years digits depreciation for a specified period. */
public class SYD extends FFunction {

  /** Parameter classes. */
  private static final int[] paramClasses = new int[] { 1, 1, 1, 1 };

  /** Constructor */
  public SYD() {
    missArgPolicy = 1;
    char decimalSeparator = new FormulaSymbols().getCurrencyFraction();
    m_paramDefIndex = 33;
    m_paramTypeIndex = 1;
    if (decimalSeparator == '2') {
      setFormatIndex((byte)8);
    } else {
      setFormatIndex((byte)6);
    }
  }

  /** Returns the possible parameter types. */
  public final int[] getParamClasses() {
    return paramClasses;
  }

  /** Returns the possible return types. */
  public final int getReturnClass() {
    return 1;
  }

  /** Returns the answer of this function for the given parameters. */
  protected final Object get(ABook book, Object[] params, int sheetIndex, int relativeRow, int relativeCol, int arrayRow, int arrayCol, byte arrayHeight, boolean firstIsRow) {
    Object result = null;
    try {
      // define possible variables
      double cost;
      double salvage;
      double life;
      double per;

      // get value
      DoubleParamConverter pc = getDoubleParamConverter(book);
      pc.init(sheetIndex, relativeRow, relativeCol);
      cost = pc.getDoubleValue(params[0]);
      salvage = pc.getDoubleValue(params[1]);
      life = pc.getDoubleValue(params[2]);
      per = pc.getDoubleValue(params[3]);
      // factor counts the years left, including this one: life 3 with period 1 gives 3, and period
      // 3 gives 1.
      double factor = life - per + 1;

      // A period of life + 1 or later makes factor zero or negative and is rejected here, as are a
      // negative salvage or life and a non-positive period.
      if (salvage < 0 || per <= 0 || life < 0 || factor <= 0) {
        throw new FunctionException((byte) 5);
      }

      // With cost 1000, salvage 100 and life 3 the three periods give 450, 300 and 150, which add
      // up to 900, the full cost minus salvage.
      double r = (cost - salvage) * 2 * factor / (life * (1 + life));
      // A life of 0 passes the checks above when the period is below 1, for example 0.5, and then
      // divides by zero, so it lands here.
      if (Double.isInfinite(r) || Double.isNaN(r)) {
        throw new FunctionException((byte) 5);
      }

      result = new Double(r);
    } catch (FunctionException e) {
      result = new CVErr(e.getErrorType());
    } catch (Throwable t) {
      TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
      result = new CVErr((byte) 2);
    }
    return result;
  }
}
