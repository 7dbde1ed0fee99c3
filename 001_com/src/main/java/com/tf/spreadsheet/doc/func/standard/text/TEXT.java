/*
 * Formats a value with a number format code and returns the resulting text, as a spreadsheet
 * function. get normalises the first argument, reads the format code as a string and collects the
 * book's 1904 date option and the sheet's show-zero flag. formatText then turns the code into a
 * Format through the book's CVFormatHandler and applies it. Booleans, numeric text, blank text and
 * other values each take their own branch, and failures come back as CVErr values.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class TEXT extends Function
{
  public TEXT() {
    this.missArgPolicy = 1;
    this.m_paramDefIndex = 48;
    this.m_paramTypeIndex = 20;
  }
  
  private static final int[] paramClasses = { 1, 1 };

  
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
      Object l_sourcetext = p_Params[0];
      
      // A missing or null value is formatted as the number 0; an error value is returned as is,
      // before the format code is even read.
      if (p_Params[0] == null || p_Params[0] instanceof MissArg) {
        l_sourcetext = new Double(0.0D);
      } else if (l_sourcetext instanceof IErr) {
        
        return (IErr)l_sourcetext;
      } 

      
      StringParamConverter stringConverter = getStringParamConverter(p_Book);
      stringConverter.init(p_CellSheetIndex, p_CellRow, p_CellCol);
      String l_FormatCodeString = stringConverter.getStringValue(p_Params[1]);
      Object l_TempValue = l_sourcetext;
      
      boolean l_1904DateSystem = p_Book.getOptions().is1904Date();
      boolean l_showZeroValue = p_Book.getSheet(p_CellSheetIndex).isShowZeroValues();
      l_value = formatText(p_Book, l_1904DateSystem, l_showZeroValue, l_TempValue, l_FormatCodeString);
    }
    catch (FunctionException fe) {
      
      l_value = new CVErr(fe.getErrorType());
    } catch (Throwable t) {
      
      TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
      l_value = new CVErr((byte)2);
    } 
    
    return l_value;
  }


  
  /**
   * Any exception inside, including one from the formatting calls, is turned into a
   * FunctionException of type 2, which get converts to a CVErr.
   */
  private static Object formatText(ABook p_Book, boolean p_1904dateSystem, boolean p_showZeroValue, Object p_Value, String p_FormatCodeString) throws FunctionException {
    try {
      Object l_result;
      if (p_Value instanceof Boolean) {
        
        // Booleans ignore the format code and yield "TRUE" or "FALSE".
        l_result = p_Value.toString().toUpperCase();
      } else {
        
        CVFormatHandler l_FormatHandler = p_Book.m_FormatHandler;
        
        Format l_Format = new Format();
        
        // The code is converted to raw form first, and that same raw string is both stored and
        // parsed into the Format.
        p_FormatCodeString = l_FormatHandler.toRawFormat(p_FormatCodeString);
        l_Format.setFormat(p_FormatCodeString, l_FormatHandler.parseRawFormatHandleException(p_FormatCodeString));
        
        char[] l_chars;
        if (p_Value instanceof String) {
          String str = (String)p_Value;
          // Text with visible characters is tried as a number first, so "12" is formatted like the
          // number 12.
          if (str.length() != 0 && str.trim().length() != 0) {
            
            try {
              double l_InputValue = ParamConverter.StringToDouble(p_Book, p_1904dateSystem, (String)p_Value);
              
              l_chars = l_FormatHandler.format(l_Format.m_compiledFormat, l_InputValue, p_1904dateSystem);
            } catch (FunctionException e) {
              // Text that is not numeric is formatted as text
              return new String(l_FormatHandler.format(l_Format.m_compiledFormat, (String)p_Value));
            } 
          } else {
            
            // Empty or whitespace-only text is formatted as 0, and only this branch passes the
            // sheet's show-zero flag; a missing argument arrives as a Double and takes the branch
            // below.
            l_chars = l_FormatHandler.format(l_Format.m_compiledFormat, 0.0D, p_1904dateSystem, p_showZeroValue);
          }
        
        } else {
          
          // Numbers and other non-text values go straight to the handler with the 1904 flag.
          l_chars = l_FormatHandler.format(l_Format.m_compiledFormat, p_Value, p_1904dateSystem);
        } 
        
        l_result = new String(l_chars);
      } 
      return l_result;
    } catch (Exception p_exception) {
      
      throw new FunctionException((byte)2);
    } 
  }
}
