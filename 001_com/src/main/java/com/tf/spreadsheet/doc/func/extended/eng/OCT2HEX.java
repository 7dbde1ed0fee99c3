/*
 * Converts octal text to hexadecimal text with an optional digit count. get reads the octal
 * argument as text and converts it once with RadixConverter.oct2dec. It then formats the value
 * with RadixConverter.dec2hex, with or without a width. The width comes from a second argument
 * that is present and not a MissArg. FunctionException and other failures map to CVErr as
 * elsewhere in the package.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * This implements the function OCT2HEX
 */
public class OCT2HEX extends Function {
	private static final int[] paramClasses = new int[] { 
		3,
		3 };
	private static final int[] realParamClasses = new int[] { 
		1,
		1 };
	
	{
		// Sets missArg to MISS_ARG_AS_OMITTED, so an omitted width can arrive as a MissArg and
		// take the no-width path.
		missArg = MISS_ARG_AS_OMITTED;
	}
	
	public OCT2HEX() {
		m_paramDefIndex = 21;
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
			StringParamConverter numberParamConverter = getExtendedStringParamConverter(book);

			numberParamConverter.init(curSheetIndex, curRowIndex, curColIndex, 0, 0);
			numberParamConverter.setRefOnlySingle(true);

			String octalNumText = numberParamConverter.getStringValue(params[0]);

			String resultString;
			// The octal value is converted before the width is read. An invalid octal text
			// therefore fails first, whatever the second argument holds; OCT2BIN does this the
			// other way round.
			long value = RadixConverter.oct2dec(octalNumText);
			// the optional second argument gives the number of digits
			if(params.length == 2){
				if(params[1] instanceof MissArg){
					resultString = RadixConverter.dec2hex(value);
				} else{
					DoubleParamConverter paramConverter = getExtendedDoubleParamConverter(book);
					
					// This converter is initialised with flags 0, 0 and gets no setRefOnlySingle
					// call, unlike the digit-count converter in OCT2BIN.
					paramConverter.init(curSheetIndex, curRowIndex, curColIndex, 0, 0);
					
					double numOfBit = paramConverter.getDoubleValue(params[1]);
					resultString = RadixConverter.dec2hex(value, intValue(Double.valueOf(numOfBit)));
				}
			} else{
				resultString = RadixConverter.dec2hex(value);
			}
			returnValue = resultString;
		} catch (FunctionException e) {
			returnValue = new CVErr(e.getErrorType());
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			returnValue = new CVErr((byte) 2);
		}
	
		return returnValue;
	}
}
