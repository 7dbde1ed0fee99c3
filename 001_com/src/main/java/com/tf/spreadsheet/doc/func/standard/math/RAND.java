/*
 * Returns a new pseudo-random Double from Math.random, which lies in [0, 1), for a function with
 * no arguments.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;

public class RAND extends Function {
  private static final int[] paramClasses = new int[0];

  public RAND() {
    super.m_paramDefIndex = 3;
    super.m_paramTypeIndex = 0;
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
  
  /**
   * Both recalculation hooks return true, because each call draws a different value and a kept
   * result would not match a fresh draw.
   */
  public final boolean mustAlwaysRecalc() {
    return true;
  }
  
  public final boolean checkAlwaysRecalc() {
    return true;
  }  
  

  protected final Object get(ABook book, Object[] param, int row, int col, int sheet, int extRefBook, int extRefSheet, byte vba, boolean isBookCompatible) {
    Object ret;
    try {
      // Math.random uses one generator shared across the JVM, so no per-book state is kept here.
      ret = new Double(Math.random());
    } catch (Throwable e) {
      TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
      ret = new CVErr((byte) 2);
    }
    return ret;
  }
}
