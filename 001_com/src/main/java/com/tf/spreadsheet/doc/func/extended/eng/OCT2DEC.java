/*
 * Converts octal text to a decimal number. get reads the single argument as text through the
 * extended string converter and passes it to RadixConverter.oct2dec. The integer result is boxed
 * as a Double so the cell receives a number. A FunctionException from the conversion becomes a
 * CVErr of its type. Any other Throwable is logged and becomes CVErr((byte) 2).
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * This implements the function OCT2DEC
 */
public class OCT2DEC extends Function {
	private static final int[] paramClasses = new int[] { 3 };
	private static final int[] realParamClasses = new int[] { 1 };
	
	public OCT2DEC() {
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

			// The text goes to oct2dec unchanged. Any checks for digits or length happen inside
			// RadixConverter, and their FunctionException lands in the catch below.
			String octalNumText = paramConverter.getStringValue(params[0]);
			// calculate OCT2DEC
			returnValue = new Double(RadixConverter.oct2dec(octalNumText));
		} catch (FunctionException e) {
			returnValue = new CVErr(e.getErrorType());
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			returnValue = new CVErr((byte) 2);
		}

		return returnValue;
	}
}
