/*
 * Multiplies every numeric value gathered from a variable list of arguments. get sets up an array
 * converter, collects the values into an IDerefVector through CVFuncUtility and hands it to the
 * vector overload of product. A second overload multiplies a plain double array. Both overloads
 * return 0 when there is nothing to multiply, and both turn an infinite or NaN product into error
 * code 5.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class PRODUCT extends Function {
  private static final int[] paramClasses = { 6 };

  public PRODUCT() {
    missArgPolicy = 1;
    super.m_paramDefIndex = 103;
    super.m_paramTypeIndex = 1;
  }

  public final int[] getParamClasses() {
    return paramClasses;
  }

  public final int getReturnClass() {
    return 1;
  }

  public final boolean isArrayOperator() {
    return true;
  }

  public final boolean isArrayOperand() {
    return false;
  }

  protected final Object get(ABook book, Object[] param, int row, int col, int sheet, int extRefBook, int extRefSheet, byte vba, boolean isBookCompatible) {
    Object ret;
    try {
      
      DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
      converter.init(row, 2, 0);
      converter.setMultiSheetCalc(true);
      converter.setExternalStringError(true);
      IDerefVector prodMe = CVFuncUtility.getDoubleParamVector(book, row, param, converter);
      ret = new Double(product(prodMe));
      
      
    } catch (FunctionException e) {
      ret = new CVErr(e.getErrorType());
    } catch (Throwable e) {
      TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
      ret = new CVErr((byte) 2);
    }
    return ret;
  }

  /**
   * Multiplies all elements of the array; an empty array gives 0.
   */
  public static synchronized double product(double[] arr) throws FunctionException {
    int numArr = arr.length;
    double ret;
    // An empty array gives 0, not the multiplicative identity 1; for a non-empty case, {2, -4,
    // 0.5} gives -4.
    if (numArr == 0) {
      ret = 0;
    } else {
      ret = 1;
      for (int ipos = 0; ipos < numArr; ipos++) {
        ret = ret * arr[ipos];
      }
      // An overflow such as 1e200 * 1e200 becomes infinite and is reported as error code 5.
      if (Double.isInfinite(ret) || Double.isNaN(ret)) {
        throw new FunctionException((byte) 5);
      }
    }
    return ret;
  }

  /**
   * Multiplies all values of the vector, skipping ignored entries;
   * gives 0 if no value was used.
   */
  public static synchronized double product(IDerefVector v) throws FunctionException {
    IDerefVector.Iterator  itr = v.iterator();
    double ret = 1;
    int numArr = 0;
    
    // Entries whose getDouble throws SkipException are neither multiplied nor counted; for the
    // values 2, a skipped cell and 3, the result is 6.
    while (itr.hasNext()) {
      try {
        double d = itr.getDouble();
        numArr++;
        ret *= d;
      } catch (SkipException e) {
        // do nothing
      }
    }
    
    if (Double.isInfinite(ret) || Double.isNaN(ret)) {
      throw new FunctionException((byte) 5);
    }
    
    // ret starts at 1, so numArr is what tells an all-skipped vector apart, and that case returns
    // 0.
    return numArr == 0 ? 0 : ret;
  }
}
