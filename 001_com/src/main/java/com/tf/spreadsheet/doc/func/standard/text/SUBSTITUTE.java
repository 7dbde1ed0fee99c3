/*
 * Replaces occurrences of one piece of text with another inside a string, as a spreadsheet
 * function. get converts the first three arguments to strings. With a fourth argument it replaces
 * only the occurrence that argument numbers; otherwise substitute replaces all of them. Both paths
 * find matches through getMatchedIndex, which returns the start offsets of non-overlapping matches
 * from left to right. Any failure becomes a CVErr value rather than an exception.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

import java.util.Vector;

public class SUBSTITUTE extends Function
{
  public SUBSTITUTE() {
    this.missArgPolicy = 1;
    this.missArg = "";
    this.m_paramDefIndex = 26;
    this.m_paramTypeIndex = 12;
  }
  
  /**
   * Four entries, one per argument; get only reads the fourth, the instance number, when exactly
   * four arguments are passed.
   */
  private static final int[] paramClasses = { 1, 1, 1, 1 };

  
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
      String l_OldText = CVFuncUtility.confirmNormalText(l_Converter.getStringValue(p_Params[1]));
      String l_NewText = CVFuncUtility.confirmNormalText(l_Converter.getStringValue(p_Params[2]));
      
      if (p_Params.length == 4) {
        DoubleParamConverter l_DoubleConverter = getDoubleParamConverter(p_Book);
        l_DoubleConverter.init(p_CellSheetIndex, p_CellRow, p_CellCol);
        int l_startNum = intValue(l_DoubleConverter.getDoubleValue(p_Params[3]));

        // Instance numbers count from one, so zero or a negative value becomes an error value
        // through the FunctionException catch below.
        if (l_startNum <= 0) {
          throw new FunctionException((byte)2);
        }
        // An empty search text is never matched, so the input is returned unchanged; this also
        // keeps getMatchedIndex from being called with an empty pattern.
        if (l_OldText.equals("")) {
          
          l_value = l_Text;
        } else {
          
          Vector<Integer> l_occurences = getMatchedIndex(l_Text, l_OldText);
          // Asking for an occurrence past the last match leaves the text unchanged, e.g. instance
          // 3 when only two matches exist.
          if (l_startNum > l_occurences.size()) {
            
            l_value = l_Text;
          } else {
            
            // Convert to a zero-based index into the offsets. Example: text "a-b-c", old "-", new
            // "+", instance 2: offsets are [1, 3], index 1 gives start 3, so the result is "a-b" +
            // "+" + "c" = "a-b+c".
            l_startNum--;
            int l_beforeStart;
            int l_start = l_occurences.elementAt(l_startNum).intValue();
            int l_beforeEnd = l_start;
            int l_end = l_start + l_OldText.length() - 1;
            
            l_value = (l_beforeEnd != 0) ? l_Text.substring(0, l_beforeEnd) : "";
            
            l_value += l_NewText;
            l_beforeStart = l_end + 1;
            l_beforeEnd = l_Text.length();
            
            if (l_end != l_beforeEnd) {
              // Appends the tail after the match, which is an empty string when the match ends the
              // text.
              l_value += l_Text.substring(l_beforeStart, l_beforeEnd);
            }
          } 
        } 
      } else {
        l_value = substitute(l_Text, l_OldText, l_NewText);
      }
    
    } catch (FunctionException fe) {
      
      // Errors raised on purpose keep their own error type; anything unexpected is logged and
      // reported with type 2, so get never throws.
      l_value = new CVErr(fe.getErrorType());
    } catch (Throwable t) {
      
      TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
      l_value = new CVErr((byte)2);
    } 
    
    return l_value;
  }


  
  /**
   * Copies the text before the first match, then for each match the new text followed by the gap
   * up to the next match, then the new text and any tail after the last match. Example: "a-b-c"
   * with "-" to "+": offsets [1, 3] give "a" + "+b" + "+c" = "a+b+c". Null or empty old text and
   * zero matches return the input as is.
   */
  private String substitute(String p_input, String p_OldText, String p_NewText) throws FunctionException {
    String l_value = p_input;
    
    if (p_OldText == null || p_OldText.length() == 0) {
      return l_value;
    }
    
    StringBuffer l_StringBuffer = new StringBuffer("");
    Vector<Integer> l_occurences = getMatchedIndex(l_value, p_OldText);
    
    int l_len = l_occurences.size();
    
    if (l_len == 0) {
      return l_value;
    }
    
    int l_beforeStart;
    int l_start = l_occurences.elementAt(0).intValue();
    int l_beforeEnd = l_start;
    if (l_beforeEnd != 0) {
      l_StringBuffer.append(l_value.substring(0, l_beforeEnd));
    }
    
    for (int i = 0; i < l_len - 1; i++) {
      
      // Start of the gap: the offset just past match i.
      l_beforeStart = l_occurences.elementAt(i).intValue() + p_OldText.length() - 1 + 1;
      l_beforeEnd = l_occurences.elementAt(i + 1).intValue();
      l_StringBuffer.append(p_NewText).append(l_value.substring(l_beforeStart, l_beforeEnd));
    } 
    
    int l_end = l_occurences.elementAt(l_len - 1).intValue() + p_OldText.length() - 1;
    l_beforeStart = l_end + 1;
    l_beforeEnd = l_value.length();
    if (l_end == l_beforeEnd) {
      l_StringBuffer.append(p_NewText);
    } else {
      l_StringBuffer.append(p_NewText).append(l_value.substring(l_beforeStart, l_beforeEnd));
    }
    
    l_value = l_StringBuffer.toString();
    return l_value;
  }
  
  /**
   * Scans with indexOf and resumes just past each match, so matches never overlap: "aaaa" with
   * "aa" yields [0, 2]. Callers only pass a non-empty matchingString; with an empty one, index
   * would never advance.
   */
  private static Vector<Integer> getMatchedIndex(String source, String matchingString) {
    int index = 0;
    
    Vector<Integer> l_matches = new Vector<Integer>();
    while (true) {
      index = source.indexOf(matchingString, index);
      if (index != -1) {
        l_matches.addElement(Integer.valueOf(index));
        index += matchingString.length(); continue;
      } 
      break;
    } 
    return l_matches;
  }
}
