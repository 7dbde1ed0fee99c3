/*
 * Spreadsheet function that converts probability, mean and standard deviation to doubles, checks
 * their ranges, and takes its result from BETAINV.statisticInverse; NORMSINV calls the static
 * norminv with mean 0 and deviation 1.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class NORMINV
        extends Function {
		
	private static final int[] paramClasses = 
            new int[]{1, 1, 1};
	
	public final int[] getParamClasses() {
		return paramClasses;
	}
	
	public final int getReturnClass() {
		return 1;
	}

    public NORMINV() {
        missArgPolicy = 1;

        super.m_paramDefIndex = 10;
        super.m_paramTypeIndex = 1;
    }

	protected final Object get(ABook book, Object[] vals, int sheetIndex, int col, int row, int fIndex, int paramCount, byte calcRecalcMode, boolean isArrayOperator) {
        Object ret;
        try {
			DoubleParamConverter converter = getDoubleParamConverter(book);
			converter.init(sheetIndex, col, row);
			
			double probability = converter.getDoubleValue(vals[0]);
			double mean = converter.getDoubleValue(vals[1]);
			double stdDev = converter.getDoubleValue(vals[2]);
			// FunctionExceptions keep their error type in the CVErr; other failures are logged and
			// become code 2.
			ret = new Double(NORMINV.norminv(probability, mean, stdDev));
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
	
	public static synchronized double norminv(double probability, double mean, double stdDev) throws FunctionException
	{
		// Only probabilities strictly between 0 and 1 together with a positive stdDev reach the
		// solver; 0, 1 or a zero deviation each raise code 5.
		if (stdDev <= 0 || probability <= 0 || probability >= 1) {
			throw new FunctionException((byte) 5);
		}
		double  value = BETAINV.statisticInverse(mean, stdDev, 1.0, 1.0, probability, 3);
		// A non-finite answer from the solver is turned into code 5 as well.
		if( Double.isInfinite(value)||Double.isNaN(value)) {
		    throw new FunctionException((byte) 5);
		}
		return value;
	}
}
