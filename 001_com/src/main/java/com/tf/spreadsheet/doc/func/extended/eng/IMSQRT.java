/*
 * Computes the complex square root of one argument. get converts the argument to text. imsqrt
 * parses it with Comp.parseComp, calls sqrt and returns toText. Unlike its siblings, imsqrt also
 * catches plain Exceptions and rethrows them as FunctionException((byte) 5). Those therefore reach
 * the caller as a CVErr of that type without being logged.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * This implements the function IMSQRT
 */
public class IMSQRT extends Function {
	private static final int[] paramClasses = new int[] { 3 };
	private static final int[] realParamClasses = new int[] { 1 };
	
    public IMSQRT() {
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
	
	protected final Object get (ABook book, Object[] params, int curSheetIndex, int curRowIndex, int curColIndex, int rowIndex, int colIndex, byte calcMode, boolean isArrayOperator) {
		Object returnValue;
		
		try {
			StringParamConverter paramConverter = getExtendedStringParamConverter(book);
			paramConverter.init(curSheetIndex, curRowIndex, curColIndex, 1024, 0);
			paramConverter.setRefOnlySingle(true);

			String complexNumText = paramConverter.getStringValue(params[0]);
			
			String resultString = imsqrt(complexNumText);		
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
	 * static synchronized locks on IMSQRT.class, so concurrent evaluations of this function run
	 * one at a time.
	 */
	private static synchronized String imsqrt(String complexNum) throws FunctionException {
		try {
			Comp comp = Comp.parseComp(complexNum);
			comp.sqrt();
			return comp.toText();
		} catch(FunctionException e){
			throw e;
		} catch(Exception e){
			throw new FunctionException((byte) 5);
		}
	}
}
