/*
 * Converts octal text to binary text with an optional digit count. get reads the octal argument as
 * text and turns it into an integer with RadixConverter.oct2dec. RadixConverter.dec2bin then
 * formats it, with or without a width. The width is read only when a second argument is present
 * and is not a MissArg. Failures map to CVErr as in the other functions here.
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
 * This implements the function OCT2BIN
 */
public class OCT2BIN extends Function {
	private static final int[] paramClasses = new int[] { 
		3,
		3 };
	private static final int[] realParamClasses = new int[] { 
		1,
		1 };
	
	{
		// Sets missArg to MISS_ARG_AS_OMITTED, so an omitted second argument can reach get as a
		// MissArg, which the width check tests for.
		missArg = MISS_ARG_AS_OMITTED;
	}
	
	public OCT2BIN() {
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
		// This is the only function shown whose return class is 3 rather than 1.
		return 3;
	}

	public final boolean isArrayOperator() {
		return false;
	}

	protected final Object get (ABook book, Object[] params, int curSheetIndex, int curRowIndex, int curColIndex, int rowIndex, int colIndex, byte calcMode, boolean isArrayOperator) {
		Object returnValue;
		
		try {
			StringParamConverter numberParamConverter = getExtendedStringParamConverter(book);

			// The octal text is read with 0 as its first flag, while the digit count below is read
			// with 1024.
			numberParamConverter.init(curSheetIndex, curRowIndex, curColIndex, 0, 0);
			numberParamConverter.setRefOnlySingle(true);

			String octalNumText = numberParamConverter.getStringValue(params[0]);

			String resultString;
			// the optional second argument gives the number of digits
			if(params.length == 2){
				if(params[1] instanceof MissArg){
					resultString = RadixConverter.dec2bin(RadixConverter.oct2dec(octalNumText));		
				} else{
					DoubleParamConverter paramConverter = getExtendedDoubleParamConverter(book);
					
					paramConverter.init(curSheetIndex, curRowIndex, curColIndex, 1024, 0);
					paramConverter.setRefOnlySingle(true);
					
					double numOfBit = paramConverter.getDoubleValue(params[1]);
					// Here the digit count is converted before oct2dec runs. When both arguments
					// are invalid, the error from the digit count is the one reported.
					resultString = RadixConverter.dec2bin(RadixConverter.oct2dec(octalNumText), intValue(numOfBit));		
				}
			} else{
				resultString = RadixConverter.dec2bin(RadixConverter.oct2dec(octalNumText));		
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
