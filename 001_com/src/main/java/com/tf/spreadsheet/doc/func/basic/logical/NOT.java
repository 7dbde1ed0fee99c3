/*
 * Evaluates the spreadsheet NOT function by converting its single argument to a boolean and
 * returning the negation, or an error value when conversion fails.
 */
package com.tf.spreadsheet.doc.func.basic.logical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class NOT extends Function{

	private static final int[] paramClasses = {1};

	public NOT(){
	    super.m_paramDefIndex = 16;
	    super.m_paramTypeIndex = 24;
	}
	public final int[] getParamClasses(){ return paramClasses; }
	public final int getReturnClass(){ return 1; }

	protected final Object get( ABook book, Object[] optimizedParams, int sheetIndex,
						int curRow, int curCol, int refRow, int refCol, byte crashFlag, boolean isArrayUpdate){
		Object calcResult = null;
		try{
			boolean operand = false;
		    // A null argument is taken as FALSE, so NOT yields TRUE; typeToBoolean is called with
		    // false here, where AND and OR pass true.
		    operand = (optimizedParams[0] != null)?
		    		ParamConverter.typeToBoolean( false, optimizedParams[0]): false;

			calcResult = not( operand);
		}catch( FunctionException e){ calcResult = new CVErr(e.getErrorType());
		}catch( Throwable e){
			// Conversion errors keep their own error type; any other failure is logged and mapped
			// to CVErr 2.
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			calcResult = new CVErr((byte) 2);
		}
		return	calcResult;
	}

	private static synchronized boolean not( boolean operand){
	    return !operand;
	}

}
