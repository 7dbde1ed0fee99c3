/*
 * Computes variable declining-balance depreciation between a start and an end period. get reads
 * five required numbers, an optional factor that defaults to 2, and a no-switch flag read through
 * a LogicalParamConverter only when all seven arguments are given. vdb sums DDB.ddb amounts over
 * the whole periods in the span and adds a pro-rated share for a fractional end. Unless switching
 * is turned off, it returns the larger of that sum and the SLN.sln amount for the same span.
 * Errors map to CVErr values as in the other functions here.
 */
package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.LogicalParamConverter;

/** f(x) = VDB(cost, salvage, life, start, end, [factor], [no_switch]),  calculate Accumulated depreciation for a period. */
public class VDB extends FFunction {

  /** Parameter classes. */
  private static final int[] paramClasses = new int[] { 1, 1, 1, 1, 1, 1,
    1 };

  /** Constructor */
  public VDB() {
    missArgPolicy = 1;
    char decimalSeparator = new FormulaSymbols().getCurrencyFraction();
    m_paramDefIndex = 34;
    m_paramTypeIndex = 11;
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
      double startPeriod;
      double endPeriod;
      double factor;
      boolean noSwitch = false;

      // get value
      DoubleParamConverter pc = getDoubleParamConverter(book);
      pc.init(sheetIndex, relativeRow, relativeCol);

      // set value
      cost = pc.getDoubleValue(params[0]);
      salvage = pc.getDoubleValue(params[1]);
      life = pc.getDoubleValue(params[2]);
      startPeriod = pc.getDoubleValue(params[3]);
      endPeriod = pc.getDoubleValue(params[4]);
      factor = params.length >= 6 ? pc.getDoubleValue(params[5]) : 2;

      LogicalParamConverter lc = getLogicalParamConverter(book);
      lc.init(sheetIndex, relativeRow, relativeCol);

      noSwitch = params.length == 7 ? lc.getLogicalValue(params[6]) : false;

      // When every number is 0 and switching is allowed, error type 1 is returned directly and vdb
      // is not called.
      if (cost == 0 && salvage == 0 && life == 0 && startPeriod == 0 && endPeriod == 0 && factor == 0 && !noSwitch) {
        result = new CVErr((byte) 1);
      } else {
        double r = vdb(cost, salvage, life, startPeriod, endPeriod, factor, noSwitch);
        result = new Double(r);
      }
    } catch (FunctionException e) {
      result = new CVErr(e.getErrorType());
    } catch (Throwable t) {
      TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
      result = new CVErr((byte) 2);
    }

    return result;
  }

  /**
   * Returns the answer of this function.
   */
  private static double vdb(double cost, double salvage, double life, double startPeriod, double endPeriod, double factor, boolean noSwitch) throws FunctionException {
    // A negative cost or a non-positive life is error type 5. After that, a salvage above cost
    // returns a plain negative product with no DDB summing: cost 100, salvage 200, periods 0 to 2
    // gives -200.
    if ((cost < 0) || (life <= 0)) {
      throw new FunctionException((byte) 5);
    } else if (cost < salvage) {
      // salvage exceeds cost
      return (cost - salvage) * (endPeriod - startPeriod);
    }

    try {
      // Sum up DDB values
      double ilp = 0;

      // Start and end are cast to int, so whole periods from start + 1 through end are summed:
      // start 0 and end 2.5 add periods 1 and 2, and a fractional start is dropped.
      for (int i = (int) startPeriod + 1; i <= (int) endPeriod; i++) {
        ilp += DDB.ddb(cost, salvage, life, i, factor);
      }

      double rest = endPeriod - (int) endPeriod;
      if (rest != 0) {
        // A fractional end adds that share of the next period: end 2.5 adds 0.5 times the DDB
        // amount of period 3.
        ilp += rest * DDB.ddb(cost, salvage, life, (int) endPeriod + 1, factor);
      }
      double a = ilp;
      if (!noSwitch) {
        double b = SLN.sln(cost, salvage, life) * (endPeriod - startPeriod);
        // The larger amount is returned: a DDB sum of 150 against a straight-line share of 90
        // returns 150.
        a = Math.max(b, a);
      }

      return a;
    } catch (ArithmeticException e) {
      // An ArithmeticException from the helpers is reported as error type 5.
      throw new FunctionException((byte) 5);
    }
  }
}
