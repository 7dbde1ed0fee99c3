/*
 * Adds any number of complex arguments. get flattens all parameters into a String[] with the array
 * converter. imsum parses the first entry, adds each later non-empty entry into it with sum, and
 * returns toText. A FunctionException becomes a CVErr of its type, and any other Throwable is
 * logged and becomes CVErr((byte) 2).
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringArrayParamConverter;

/**
 * This implements the function IMSUM
 */

public class IMSUM extends Function {
	private static final int[] paramClasses = new int[] { 6 };
	
	{
		// Sets missArg to the empty string, the same value the loop in imsum skips.
		missArg = "";
	}

	public IMSUM() {
		m_paramDefIndex = 17;
		m_paramTypeIndex = 1;
	}

	public final int[] getParamClasses() {
		return paramClasses;
	}
	
	public final int getReturnClass() {
		return 1;
	}

	public final boolean isArrayOperator() {
		return true;
	}

	public final boolean isArrayOperand() {
		return false;
	}

	protected final Object get(ABook book, Object[] params, int curSheetIndex, int curRowIndex, int curColIndex, int rowIndex, int colIndex, byte calcMode, boolean isArrayOperator) {
		Object returnValue;

		try {
			StringArrayParamConverter paramConverter = getExtendedStringArrayParamConverter(book);

			// As in IMPRODUCT, this converter is given 1024 as its first flag.
			paramConverter.init(curSheetIndex, params, 1024, 512);

			String[] complexNumTexts = paramConverter.getStringValues();

			// calculate IMSUM
			String resultString = imsum(complexNumTexts);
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
	 * Unlike improduct, this method is not synchronized; it uses only local objects created by
	 * parseComp.
	 */
	private static String imsum(String[] complexNums) throws FunctionException {
		try {
			// Only entries after the first are checked for "". An empty first entry goes straight
			// to parseComp, and an empty array throws ArrayIndexOutOfBoundsException, which get
			// maps to CVErr((byte) 2).
			Comp sum = Comp.parseComp(complexNums[0]);
	
			for (int i = 1; i < complexNums.length; i++) {
				// For {"1+i", "", "2-i"}, the sum starts at "1+i", the blank is skipped and "2-i"
				// is added.
				if (!complexNums[i].equals("")) {
					sum.sum(Comp.parseComp(complexNums[i]));
				}
			}
			return sum.toText();
		} catch(FunctionException e){
			throw e;
		}
	}

}
