/*
 * Returns the real part of a complex number. It is the only function here in the IM family that
 * yields a number rather than text. get converts the single argument to text. imreal parses it
 * with Comp.parseComp and returns getReal. The get method boxes that value as a Double. A
 * FunctionException becomes a CVErr of its type, and any other Throwable is logged and becomes
 * CVErr((byte) 2).
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * This implements the function IMREAL
 */

public class IMREAL extends Function {
	private static final int[] paramClasses = new int[] { 3 };
	private static final int[] realParamClasses = new int[] { 1 };
	
	public IMREAL() {
		m_paramDefIndex = 11;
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
	
	protected final Object get(ABook book, Object[] params, int curSheetIndex, int curRowIndex, int curColIndex, int rowIndex, int colIndex, byte calcMode, boolean isArrayOperator) {
		Object returnValue;

		try {
			StringParamConverter paramConverter = getExtendedStringParamConverter(book);
			paramConverter.init(curSheetIndex, curRowIndex, curColIndex, 1024, 0);
			paramConverter.setRefOnlySingle(true);

			String complexNumText = paramConverter.getStringValue(params[0]);

			// calculate
			double number = imreal(complexNumText);
			// The value is boxed here because get returns Object; the Double is what the caller
			// receives as the cell result.
			returnValue = new Double(number);
			
		} catch (FunctionException e) {
			returnValue = new CVErr(e.getErrorType());
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			returnValue = new CVErr((byte) 2);
		}

		return returnValue;
	}
	
	private static double imreal(String complexNum) throws FunctionException {
		try {
			// Nothing else is done with the parsed Comp, so a text that parses always yields its
			// real part, even when the imaginary part is nonzero.
			return Comp.parseComp(complexNum).getReal();
		} catch(FunctionException e){
			throw e;
		}
	}

}
