/*
 * Converts text to a number, as a spreadsheet function. get reads the argument as a string and
 * passes it, with the book's 1904 date option, to value. value first tries NumberParser and, only
 * when that throws NumberFormatException, the book's DateTimeParser on the text with spaces
 * removed. The number is returned as a Double; failures, including empty text, come back as CVErr
 * values.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.DateTimeParser;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;
import com.tf.spreadsheet.doc.util.NumberParser;

public class VALUE extends Function
{
  public VALUE() {
    this.m_paramDefIndex = 11;
    this.m_paramTypeIndex = 19;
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
 
      String l_Text = CVFuncUtility.confirmNormalText(l_Converter.getStringValue(p_Params[0]));
      boolean l_1904DateSystem = p_Book.getOptions().is1904Date();
      
      l_value = new Double(value(p_Book, l_1904DateSystem, l_Text));
    } catch (FunctionException fe) {
      
      l_value = new CVErr(fe.getErrorType());
    } catch (Throwable t) {
      
      TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
      l_value = new CVErr((byte)2);
    } 
    
    return l_value;
  }


  
  private static double value(ABook p_Book, boolean p_1904dateSystem, String p_Text) throws FunctionException {
    double l_value;
    try {
      // Empty text is an error; this FunctionException is not caught by the NumberFormatException
      // handler below, so it reaches get directly.
      if (p_Text.length() == 0) {
        throw new FunctionException((byte)2);
      }
      
      char[] l_chars = p_Text.toCharArray();
      NumberParser numberParser = new NumberParser();
      numberParser.parse(l_chars);
      l_value = numberParser.getNumber();
    }
    catch (NumberFormatException e1) {
      
      // Not a plain number: try it as a date/time with spaces removed
      try {
        DateTimeParser l_DateParser = p_Book.m_dateTimeParser;
        
        // Only plain space characters are dropped, so "3 : 15" reaches the date parser as "3:15";
        // tabs and other whitespace remain.
        if (p_Text.indexOf(' ') >= 0)
        {
          StringBuilder l_TextWithoutSpace = new StringBuilder();
          
          for (int i = 0; i < p_Text.length(); i++) {
            
            char c = p_Text.charAt(i);
            
            if (c != ' ')
            {
              l_TextWithoutSpace.append(c);
            }
          } 
          
          p_Text = l_TextWithoutSpace.toString();
        } 

        
        l_value = l_DateParser.parse(p_Text, p_1904dateSystem);
      }
      catch (NumberFormatException e2) {
        
        // Text that is neither a number nor a date/time becomes an error value of type 2.
        throw new FunctionException((byte)2);
      } 
    } 
    
    return l_value;
  }
}
