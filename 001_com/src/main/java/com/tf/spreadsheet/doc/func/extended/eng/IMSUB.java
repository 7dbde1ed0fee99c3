/*
 * Subtracts one complex number from another. get reads both arguments as text through one string
 * converter. imsub parses each with Comp.parseComp, subtracts the second from the first and
 * returns toText. A FunctionException from either parse or from the subtraction becomes a CVErr of
 * its type. Any other Throwable is logged and becomes CVErr((byte) 2).
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * This implements the function IMSUB
 */

public class IMSUB extends Function {
	private static final int[] paramClasses = new int[] { 3 , 3  };
	private static final int[] realParamClasses = new int[] { 1 , 1  };
	
    public IMSUB() {
	    m_paramDefIndex = 18;
	    m_paramTypeIndex = 1;
    }

	public final int[] getParamClasses() {
		return paramClasses;
	}
	
	public final int[] getRealParamClasses() {
		return realParamClasses;
	}
	
	public final int getReturnClass() {
		return 1;
	}
	
	protected final Object get (ABook book, Object[] params, int curSheetIndex, int curRowIndex, int curColIndex, int rowIndex, int colIndex, byte calcMode, boolean isArrayOperator) {
		Object returnValue;
		
		try {
			StringParamConverter paramConverter = getExtendedStringParamConverter(book);
			paramConverter.init(curSheetIndex, curRowIndex, curColIndex, 1024, 0);
			paramConverter.setRefOnlySingle(true);

			String complexNumText = paramConverter.getStringValue(params[0]);
			
			// The converter keeps the init and flag settings from the first read, so the second
			// argument is read under the same settings. If the first read fails, params[1] is
			// never converted.
			String complexNumText2 = paramConverter.getStringValue(params[1]);
			
			String resultString = imsub(complexNumText,complexNumText2);		
			returnValue = resultString;
		} catch (FunctionException e) {
			returnValue = new CVErr(e.getErrorType());
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			returnValue = new CVErr((byte) 2);
		}
	
		return returnValue;
	}
	
	/**
	 * static synchronized locks on IMSUB.class, so concurrent subtractions run one at a time.
	 */
	private static synchronized String imsub(String complexNum1, String complexNum2) throws FunctionException {
		try {
			Comp diff = Comp.parseComp(complexNum1);
			// The order matters: diff holds the first argument and sub applies the second to it.
			// For "5+2i" and "1+i", "1+i" is the one taken away.
			diff.sub(Comp.parseComp(complexNum2));
			return diff.toText();
		} catch(FunctionException e){
			throw e;
		}
	}

}
