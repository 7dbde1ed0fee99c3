/*
 * Computes a quartile of a set of numbers by linear interpolation between sorted positions. get
 * turns the first argument into a double array and truncates the second to an int, then quartile
 * checks both, sorts the array and interpolates. A FunctionException becomes a CVErr of its own
 * type; any other Throwable is logged and becomes error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class QUARTILE extends Function {
	
	private static final int[] paramClasses = { 3, 1 };
	
	public QUARTILE() {
		this.missArgPolicy = 1;
		this.m_paramDefIndex = 42;
		this.m_paramTypeIndex = 1;
	}
	
	public final int[] getParamClasses() {
		return paramClasses;
	}
	
	public final int getReturnClass() {
		return 1;
	}
	
	public final Object[][] getResultArraySpace(Object params[]) {
		return CVFormulaOperation.getResultArraySpaceOfValue(this, params);
	}
	
	protected final Object get(ABook book, Object[] params, 
        int currentSheetIndex, int defSheetIndex, int colIndex, int rowIndex,
        int extCodePage, byte optimizeHint, boolean isWildCardArrayListFormula) {
	
		Object ret;
		
		try {
			DoubleArrayParamConverter daCnv = getDoubleArrayParamConverter(book);
			daCnv.init(currentSheetIndex, params[0]);
			double[] value = daCnv.getDoubleValues();

			
			DoubleParamConverter lcv = getDoubleParamConverter(book);
			lcv.init(currentSheetIndex, defSheetIndex, colIndex);
			int quart = intValue(lcv.getDoubleValue(params[1]));
			
			ret = new Double(quartile(value, quart));
			
		} catch (FunctionException e) {
			ret = new CVErr(e.getErrorType()); 
			
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			ret = new CVErr((byte) 2);
			
		}
		
		return ret;
		
	}
	
	private static synchronized double quartile(double[] x, int part) throws FunctionException {
		// An empty array, one with more than 8191 numbers, or a quartile outside 0..4 fails with
		// error 5.
		if(x.length == 0 || x.length > 8191) {
			throw new FunctionException((byte) 5);
		}
		if(part < 0 || part > 4) {
			throw new FunctionException((byte) 5);
		}
		
		// The converter's array is sorted in place, so the caller's array is reordered too.
		x = QSORT.sort(x);
		
		// Example: sorted {1,2,3,4,5,6} with part 1 gives xscaled 1.25, i 1 and fraction 0.25, so
		// y = 0.75*2 + 0.25*3 = 2.25.
		double xscaled = part * 0.25 * (x.length - 1);
		int i = ((int)xscaled);
		double fraction = xscaled - i;
		
		double y;
		// When xscaled lands on the last index, as with part 4 or a one-element array, x[i + 1]
		// would be out of bounds, so the last element is taken directly.
		if(Math.abs(xscaled - (x.length - 1)) < 0.000001) {
			y = x[x.length - 1];
		} else {
			y = (1 - fraction) * x[i] + fraction * x[i + 1];
		} 
		
        if (Double.isInfinite(y) || Double.isNaN(y))
            throw new FunctionException((byte) 5);

        return y;
	}
	
}
