/*
 * Multiplies any number of complex arguments. get flattens all parameters into one String[]
 * through the array converter. improduct parses the first entry, then multiplies each later
 * non-empty entry into it and returns toText. Failures follow the usual mapping: FunctionException
 * to a CVErr of its type, anything else logged and returned as CVErr((byte) 2).
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringArrayParamConverter;

/**
 * This implements the function IMPRODUCT
 */
public class IMPRODUCT extends Function {
	private static final int[] paramClasses = new int[] { 6 };
	
	{
		// Sets missArg to the empty string, the same value the loop in improduct skips.
		missArg = "";
	}
	
    public IMPRODUCT() {
	    m_paramDefIndex = 17;
	    m_paramTypeIndex = 1;
    }

	public final int[] getParamClasses() {
		return paramClasses;
	}
	
	public final int getReturnClass() {
		return 1;
	}

	/**
	 * Reports itself as an array operator, so the array converter in get receives whole ranges
	 * rather than single cells.
	 */
	public final boolean isArrayOperator() {
		return true;
	}

	public final boolean isArrayOperand() {
		return false;
	}

	protected final Object get (ABook book, Object[] params, int curSheetIndex, int curRowIndex, int curColIndex, int rowIndex, int colIndex, byte calcMode, boolean isArrayOperator) {
		Object returnValue;
		
		try {
			StringArrayParamConverter paramConverter = getExtendedStringArrayParamConverter(book);
			paramConverter.init(curSheetIndex, params, 1024, 512);

			String[] complexNumTexts = paramConverter.getStringValues();
			String resultString = improduct(complexNumTexts);		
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
	 * static synchronized locks on IMPRODUCT.class, so concurrent recalculations of this function
	 * run one at a time.
	 */
	private static synchronized String improduct(String[] complexNums) throws FunctionException {
		try {
			// The first entry is parsed even when it is empty, since only later entries are
			// checked. An empty array throws ArrayIndexOutOfBoundsException, which get turns into
			// CVErr((byte) 2).
			Comp product = Comp.parseComp(complexNums[0]);
	
			// empty entries are skipped
			for(int i=1; i<complexNums.length; i++) {		
				// For {"1+i", "", "3"}, the product starts from "1+i", the blank is skipped and
				// "3" is multiplied in. A null entry would throw NullPointerException here.
				if(!complexNums[i].equals("")){
					product.product(Comp.parseComp(complexNums[i]));
				}
			}
			return product.toText();
		} catch(FunctionException e) {
			throw e;
		}
	}
}
