/*
 * Evaluates the spreadsheet IF function: the condition is dereferenced and converted to a boolean,
 * and one of the two branch arguments is returned as the result, or an error value.
 */
package com.tf.spreadsheet.doc.func.basic.logical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.formula.ParamConverter;

public class IF extends Function{

	private static final int[] paramClasses = {1, 3, 3};

	public IF(){
		missArgPolicy = 1;
	    super.m_paramDefIndex = 15;
	    super.m_paramTypeIndex = 25;
	}
	public final int[] getParamClasses(){ return paramClasses; }
	public final int getReturnClass(){ return 3; }
	public final boolean isArrayOperator(){ return true; }
	public final boolean isPositionCalculatable(){ return true; }

	protected final Object get( ABook book, Object[] optimizedParams, int sheetIndex,
						int curRow, int curCol, int refRow, int refCol, byte crashFlag, boolean isArrayUpdate){
		Object derefCond, ifValue, elseValue;
		try{
			ifValue = optimizedParams[1];
			// With only two arguments the else branch defaults to FALSE.
			elseValue = (optimizedParams.length > 2)? optimizedParams[2]: Boolean.FALSE;

			Object refObj = CVFormulaOperation.dereferenceArray( book, sheetIndex, optimizedParams[0],
													curRow, curCol);
			// Branch values are dereferenced only during an array update; otherwise they are
			// returned exactly as passed in.
			if( isArrayUpdate) {
				ifValue = CVFormulaOperation.dereferenceArrayForIfFunction( book, sheetIndex, ifValue, curRow, curCol);
				elseValue = CVFormulaOperation.dereferenceArrayForIfFunction( book, sheetIndex, elseValue, curRow, curCol);
			}
			// An error condition is itself the result, and a null dereferenced condition selects
			// the else branch.
			if( refObj instanceof IErr){
				derefCond = refObj;
			}else if( refObj == null){
				derefCond = elseValue;
			}else if( ParamConverter.typeToBoolean( true, refObj) == true) {
				derefCond = ifValue;
			}else{
				derefCond = elseValue;
			}
		} catch( Exception e) {
			derefCond = new CVErr((byte) 2);
		} catch( Throwable e){
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			derefCond = new CVErr((byte) 2);
		}
		return	derefCond;
	}
}
