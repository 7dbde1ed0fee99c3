/*
 * Computes straight-line depreciation per period, (cost - salvage) / life. get converts the three
 * arguments with the book's DoubleParamConverter and calls the static sln, which VDB also calls. A
 * FunctionException becomes a CVErr of its error type, and any other failure is logged and
 * returned as CVErr code 2.
 */
package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

/** f(x) = SLN(cost, salvage, life),  calculate Straight line depreciation of an asset for one period. */
public class SLN extends FFunction {

  /** Parameter classes. */
  private static final int[] paramClasses = new int[] { 1, 1, 1 };

  /** Constructor */
  public SLN() {
    missArgPolicy = 1;
    // The character from getCurrencyFraction picks format index 8 for '2' and 6 for anything else.
    char decimalSeparator = new FormulaSymbols().getCurrencyFraction();
    m_paramDefIndex = 10;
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
      DoubleParamConverter pc = getDoubleParamConverter(book);
      pc.init(sheetIndex, relativeRow, relativeCol);
      double cost = pc.getDoubleValue(params[0]);
      double salvage = pc.getDoubleValue(params[1]);
      double life = pc.getDoubleValue(params[2]);
      double r = sln(cost, salvage, life);

      result = new Double(r);
    } catch (FunctionException e) {
      result = new CVErr (e.getErrorType());
    } catch (Throwable t) {
      TFLog.trace (TFLog.Category.CALC, t.getMessage (), t);
      result = new CVErr ((byte) 2);
    }

    return result;
  }

  /**
   * Returns the answer of this function.
   */
  public static double sln(double cost, double salvage, double life) throws FunctionException {
    // A zero life is reported as error type 1 before dividing, so it never reaches the non-finite
    // check below.
    if (life == 0) {
      throw new FunctionException((byte) 1);
    }
    
    // For cost 1000, salvage 100 and life 9 this gives 100; a salvage above cost gives a negative
    // amount.
    double re = (cost - salvage) / life;
    // Overflowing or NaN arguments can still give a non-finite quotient, which is reported as
    // error type 5.
    if (Double.isInfinite(re) || Double.isNaN(re)) {
      throw new FunctionException ((byte) 5);
    }

    return re;
  }
}
