package com.tf.spreadsheet.doc.func.standard.info;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.Function;

/**
 * f(x) = ERROR.TYPE(error_val),  returns a number corresponding to the value or condition that it references. 
 */
public class ERRORTYPE extends Function {

  /** Parameter classes. */
  private static final int[] paramClasses = 
  {
    1
  };
 
  /** Constructor */
  public ERRORTYPE () {
    m_paramDefIndex = 25;
    m_paramTypeIndex = 19;
  }
  
  /** Returns the possible parameter types. */
  public final int[] getParamClasses () {
    return paramClasses;
  }

  /** Returns the possible return types. */
  public final int getReturnClass () {
    return 1;
  }
  
  protected final Object get (ABook book, Object[] params, int sheetIndex, int relativeRow, int relativeCol, int arrayRow, int arrayCol, byte arrayHeight, boolean firstIsRow) {
    Object result;
    
    try {
      Object param = params[0];
      if(param instanceof IErr) {
        // Error codes are stored from 0, so the returned number is the stored code plus 1.
        double val= ((IErr)param).getValue() + 1;
        result = new Double(val);    
      } else {
        // A non-error argument gives error type 6 rather than a number.
        result = new CVErr((byte) 6);
      }
    } catch (Throwable t) {
      // Unexpected failures are logged and returned as error type 2.
      TFLog.trace (TFLog.Category.CALC, t.getMessage (), t);
      result = new CVErr((byte) 2);
    }
    return result;
  }

}
