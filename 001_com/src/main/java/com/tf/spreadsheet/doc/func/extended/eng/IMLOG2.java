/*
 * Computes IMLOG2 for one complex-number argument. get converts the argument to text, and imlog2
 * parses it with Comp.parseComp, applies log2 and returns the toText rendering. A
 * FunctionException from any step becomes a CVErr with that exception's error type. Any other
 * Throwable is logged under CALC and mapped to CVErr((byte) 2).
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * This implements the function IMLOG2
 */
public class IMLOG2 extends Function {
	private static final int[] paramClasses = new int[] { 3 };
	private static final int[] realParamClasses = new int[] { 1 };
	
    public IMLOG2() {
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
			// The converter is set up in a fixed order: init first, then this flag, and only then
			// getStringValue. Reading the value before init would use settings left over from an
			// earlier call.
			paramConverter.setRefOnlySingle(true);

			String complexNumText = paramConverter.getStringValue(params[0]);
			
			String resultString = imlog2(complexNumText);		
			returnValue = resultString;
		} catch (FunctionException e) {
			returnValue = new CVErr(e.getErrorType());
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			returnValue = new CVErr((byte) 2);
		}
	
		return returnValue;
	}
	private static String imlog2(String complexNum) throws FunctionException {
		try {
			Comp comp = Comp.parseComp(complexNum);
			// log2 works on comp in place; toText on the next line reports the changed value.
			comp.log2();
			return comp.toText();
		} catch(FunctionException e){
			throw e;
		}
	}
}
