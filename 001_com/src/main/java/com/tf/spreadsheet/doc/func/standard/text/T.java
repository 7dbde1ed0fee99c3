/*
 * Returns its single argument as text by passing it through the book's string converter and
 * confirmNormalText; failures come back as CVErr values.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class T extends Function
{
  public T() {
    this.m_paramDefIndex = 25;
    this.m_paramTypeIndex = 19;
  }
  
  /**
   * Declared parameter class for the single argument; getRealParamClasses reports a different one,
   * 1, for the same argument.
   */
  private static final int[] paramClasses = { 3 };
  private static final int[] realParamClasses = { 1 };


  
  public final int[] getParamClasses() {
    return paramClasses;
  }


  
  public final int[] getRealParamClasses() {
    return realParamClasses;
  }


  
  public final int getReturnClass() {
    return 1;
  }


  
  public final boolean isPositionCalculatable() {
    return true;
  }



  
  protected final Object get(ABook p_Book, Object[] p_Params, int p_CellSheetIndex, int p_CellRow, int p_CellCol, int p_RangeSheetIndex, int p_RangeRow, byte p_ExceptionPolicy, boolean p_MultiCalculateFlag) {
    Object l_value;
    try {
      StringParamConverter l_Converter = getStringParamConverter(p_Book);
      // Unlike the other text functions here, the converter is initialised with two extra
      // arguments and then given empty strings as user-defined values for 1 and 3, all before the
      // argument is converted.
      l_Converter.init(p_CellSheetIndex, p_CellRow, p_CellCol, 2176, 2176);
      
      l_Converter.setUserDefinedValue(1, "");
      l_Converter.setUserDefinedValue(3, "");
      
      l_value = CVFuncUtility.confirmNormalText(l_Converter.getStringValue(p_Params[0]));
    } catch (FunctionException fe) {
      
      // Errors become CVErr values so the function never throws; unexpected ones are logged first.
      l_value = new CVErr(fe.getErrorType());
    } catch (Throwable t) {
      
      TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
      l_value = new CVErr((byte)2);
    } 
    
    return l_value;
  }
}
