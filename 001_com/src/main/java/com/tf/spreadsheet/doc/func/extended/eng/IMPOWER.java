/*
 * Raises a complex number to a real power. get reads the first argument as text and the second as
 * a double, each through its own extended converter set up the same way. impower parses the text
 * with Comp.parseComp, calls power with the exponent and returns toText. A FunctionException from
 * either conversion or from the arithmetic becomes a CVErr of that type. Any other Throwable is
 * logged and returned as CVErr((byte) 2).
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * This implements the function IMPOWER
 */
public class IMPOWER extends Function {
	private static final int[] paramClasses = new int[] { 3, 3 };
	private static final int[] realParamClasses = new int[] { 1, 1 };
	
    public IMPOWER() {
	    // Definition index 24 is used only by this function among those shown, matching its
	    // text-plus-number argument pair.
	    m_paramDefIndex = 24;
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
			// The complex argument uses the same converter flags and single-cell restriction
			// as the exponent below.
			paramConverter.init(curSheetIndex, curRowIndex, curColIndex, 1024, 0);
			paramConverter.setRefOnlySingle(true);
			
			String complexNumText = paramConverter.getStringValue(params[0]);
			
			DoubleParamConverter numberParamConverter = getExtendedDoubleParamConverter(book);
			
			numberParamConverter.init(curSheetIndex, curRowIndex, curColIndex, 1024, 0);
			numberParamConverter.setRefOnlySingle(true);
			
			// The exponent is read only after the complex text converted without error; a failing
			// first argument stops the call before params[1] is touched.
			double number = numberParamConverter.getDoubleValue(params[1]);

			String resultString = impower(complexNumText, number);		
			returnValue = resultString;
		} catch (FunctionException e) {
			returnValue = new CVErr(e.getErrorType());
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			returnValue = new CVErr((byte) 2);
		}
	
		return returnValue;
	}
	
	private static String impower(String complexNum, double power) throws FunctionException {
		try {
			Comp comp = Comp.parseComp(complexNum);
			// For example, "2+3i" and 2 become parseComp("2+3i") followed by power(2.0) on the
			// same object.
			comp.power(power);
			return comp.toText();
		} catch(FunctionException e){
			throw e;
		}
	}
}
