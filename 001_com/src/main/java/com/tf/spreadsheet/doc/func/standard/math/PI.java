/*
 * Returns Math.PI as a Double for a spreadsheet function that takes no arguments, so its parameter
 * class list is empty.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;

public class PI extends Function {
  private static final int[] paramClasses = new int[0];

  public PI() {
    super.m_paramDefIndex = 3;
    super.m_paramTypeIndex = 0;
  }

  public final int[] getParamClasses() {
    return paramClasses;
  }

  public final int getReturnClass() {
    return 1;
  }

  protected final Object get(ABook book, Object[] param, int row, int col, int sheet, int extRefBook, int extRefSheet, byte vba, boolean isBookCompatible) {
    Object ret;
    // The Throwable branch logs and yields error code 2, the same fallback the other functions
    // here use.
    try {
      ret = new Double(Math.PI);
    } catch (Throwable e) {
      TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
      ret = new CVErr((byte) 2);
    }
    return ret;
  }
}
