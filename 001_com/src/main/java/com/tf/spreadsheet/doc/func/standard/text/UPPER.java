/*
 * Converts its single argument to a string and returns it in upper case, or a CVErr value when
 * conversion or anything else fails.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class UPPER extends Function
{
  public UPPER() {
    this.m_paramDefIndex = 11;
    this.m_paramTypeIndex = 12;
  }



  
  private static final int[] paramClasses = { 1 };

  
  public final int[] getParamClasses() {
    return paramClasses;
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
      l_Converter.init(p_CellSheetIndex, p_CellRow, p_CellCol);
      
      String l_String = CVFuncUtility.confirmNormalText(l_Converter.getStringValue(p_Params[0]));
      l_value = upper(l_String);
    }
    catch (FunctionException fe) {
      
      // FunctionException keeps its error type; other throwables are logged and reported with type
      // 2.
      l_value = new CVErr(fe.getErrorType());
    } catch (Throwable t) {
      
      TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
      l_value = new CVErr((byte)2);
    } 
    
    return l_value;
  }


  
  /**
   * String.toUpperCase() uses the default locale, so results can differ between locales. Being
   * static synchronized, calls lock on the UPPER class and run one at a time.
   */
  private static synchronized String upper(String p_String) {
    return p_String.toUpperCase();
  }
}
