/*
 * Spreadsheet function of one argument that returns NORMINV.norminv(probability, 0, 1), so it
 * shares that method's solver and error codes.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class NORMSINV extends Function {
		
	private static final int[] paramClasses = 
			new int[]{1};
	
	public final int[] getParamClasses() {
		return paramClasses;
	}
	
	public final int getReturnClass() {
		return 1;
	}

    public NORMSINV() {
        super.m_paramDefIndex = 0;
        super.m_paramTypeIndex = 1;
    }

	protected final Object get(ABook book, Object[] vals, int sheetIndex, int col, int row, int fIndex, int paramCount, byte calcRecalcMode, boolean isArrayOperator) {
        Object ret;
        try {
			DoubleParamConverter converter = getDoubleParamConverter(book);
			converter.init(sheetIndex, col, row);
			
			// Only vals[0] is converted; a FunctionException's type is kept in the CVErr, and
			// other failures are logged as code 2.
			double probability = converter.getDoubleValue(vals[0]);
			ret = new Double(NORMSINV.normsinv(probability));
        }
		catch (FunctionException e) {
			ret = new CVErr(e.getErrorType());
        }
        catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }

	public static synchronized double normsinv(double probability) throws FunctionException
	{
		// A probability of 0 or 1, or anything outside that interval, raises code 5 here, before
		// norminv repeats the same test along with its own deviation check.
		if (probability <= 0 || probability >= 1) {
			throw new FunctionException((byte) 5);
		}
		double value = NORMINV.norminv(probability, 0, 1);	
		// Infinity or NaN from norminv also becomes code 5.
		if( Double.isInfinite(value)||Double.isNaN(value)) {
			throw new FunctionException((byte) 5);
		}
		return value;
	}
}
