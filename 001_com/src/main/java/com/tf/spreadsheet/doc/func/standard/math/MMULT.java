/*
 * Multiplies two matrices for a spreadsheet function. get turns each argument into a DerefArray,
 * or returns at once when an argument is an error or an unusable type. It then gives both arrays
 * one shared number converter before mmult reads any cell. mmult checks the inner dimensions and
 * fills a new double[][]. A FunctionException from anywhere becomes a CVErr with its error type,
 * and other throwables are logged and become error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.NumberConverter;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.lang.reflect.Array;

public class MMULT extends Function {
  private static final int[] paramClasses = { 2, 2 };

  public MMULT() {
    missArgPolicy = 1;
    missArg = Function.MISS_ARG_AS_VALUE_ERR;
    super.m_paramDefIndex = 8;
    super.m_paramTypeIndex = 17;
  }

  public final int[] getParamClasses() {
    return paramClasses;
  }

  public final int getReturnClass() {
    return 2;
  }

  public final boolean isArrayOperator() {
    return true;
  }

  public final boolean isArrayOperand() {
    return false;
  }

  protected final Object get(final ABook book, Object[] param, int row, int col, int sheet, int extRefBook, int extRefSheet, byte vba, boolean isBookCompatible) {
    Object ret;
    try {
      DerefArray a1, a2;
      // A Number or an Object[][] is wrapped, and a DerefArray is used as is. An error passes its
      // own value on, and any other type gives error code 2. The second argument below follows the
      // same rules.
      if (param[0] instanceof Number) {
        a1 = new DerefArray(param[0]);
      } else if (param[0] instanceof DerefArray) {
        a1 = (DerefArray)param[0];
      } else if (param[0] instanceof Object[][]) {
        a1 = new DerefArray((Object[][])param[0]);
      } else if (param[0] instanceof IErr) {
        return new CVErr(((IErr)param[0]).getValue());
      } else {
        return new CVErr((byte) 2);
      }
      if (param[1] instanceof Number) {
        a2 = new DerefArray(param[1]);
      } else if (param[1] instanceof DerefArray) {
        a2 = (DerefArray)param[1];
      } else if (param[1] instanceof Object[][]) {
        a2 = new DerefArray((Object[][])param[1]);
      } else if (param[1] instanceof IErr) {
        return new CVErr(((IErr)param[1]).getValue());
      } else {
        return new CVErr((byte) 2);
      }
      
      final boolean is1904 = book.getOptions().is1904Date();
      // One converter, built from the book and its 1904-date option, serves both operands, so
      // cells of either array become doubles the same way.
      a1.numberConverter = a2.numberConverter = new NumberConverter() {
        public final double convert(Object num) throws FunctionException {
          return ParamConverter.typeToDouble(book, is1904, true, num);
        }
      };
      
      ret = mmult(a1, a2);
      
    } catch (FunctionException e) {
      ret = new CVErr(e.getErrorType());
    } catch (Throwable e) {
      TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
      ret = new CVErr((byte) 2);
    }
    return ret;
  }

  private static synchronized double[][] mmult(DerefArray a1, DerefArray a2) throws FunctionException {
    int a1row = a1.getFirstCount();
    int a1col = a1.getSecondCount();
    int a2row = a2.getFirstCount();
    int a2col = a2.getSecondCount();

    // The columns of the first array must equal the rows of the second, otherwise the result is
    // error code 2; for example, 2x3 by 3x2 passes and gives a 2x2 result.
    if (a1col != a2row) {
      throw new FunctionException((byte) 2);
    }
    
    double[][] ret = (double[][])Array.newInstance(double.class, new int[] {a1row, a2col});
    for (int row = 0; row < a1row; row++) {
      for (int col = 0; col < a2col; col++) {
        double sum = 0.0d;
        // Each result cell sums a row of a1 times a column of a2: row [1,2] and column [3,4] give
        // 1*3 + 2*4 = 11.
        for (int rc = 0; rc < a2row; rc++) {
          sum += a1.getDouble(row, rc) * a2.getDouble(rc, col);
        }
        ret[row][col] = sum;
      }
    }
    
    return ret;
  }
}
