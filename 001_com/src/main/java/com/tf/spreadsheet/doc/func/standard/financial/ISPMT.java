/*
 * Spreadsheet ISPMT gives the interest for period per as rate * pv * (per - nper) / nper. A
 * FunctionException becomes a CVErr with its code, and any other failure is logged and becomes
 * error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ISPMT extends Function {

	private static final int[] paramClasses = new int[]{1, 1, 1, 1};
	
	public ISPMT() {
		
		missArgPolicy = 1;
		super.m_paramDefIndex = 	33;
  		super.m_paramTypeIndex = 	1;
  		formatChangePolicy = 1;
	}

	public final int[] getParamClasses() {
		
		return paramClasses;
	}

	public final int getReturnClass() {
		
		return 1;
	}

	protected final Object get(ABook book, Object[] params, int sheet, int column,
			int row, int book_cal_type, int argCount, byte format_class, boolean isArrayFormula) {
				
		Object res = null; 
		try {
        	DoubleParamConverter paramConverter = getDoubleParamConverter(book);
        	paramConverter.init(sheet, column, row);
        	double rate = paramConverter.getDoubleValue(params[0]);
        	double per = paramConverter.getDoubleValue(params[1]);
        	double nper = paramConverter.getDoubleValue(params[2]);
            // An nper of 0 gives error code 1 and pv is never read. Example: rate 0.1, per 1, nper
            // 4, pv 1000 gives 0.1 * 1000 * (1 - 4) / 4 = -75.
            if ( nper==0 ) {
            	
                res= new CVErr((byte) 1);
            } else {
            	
            	double pv = paramConverter.getDoubleValue(params[3]);
                res = new Double(rate * pv * (per - nper) / nper);
            }
		} catch (FunctionException fe) {
			
			res = new CVErr(fe.getErrorType());
		} catch (Throwable th) {
			
			TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
			res = new CVErr((byte) 2);
		}
		
		return res;
	}
}
